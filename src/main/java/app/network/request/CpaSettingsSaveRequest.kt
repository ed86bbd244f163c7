/*
 * Sends a CpaModel.Get.CpaSettings as JSON. The listener is typed Unit, so the success callback
 * carries no parsed data.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.cpa.CpaModel

class CpaSettingsSaveRequest(
        url: String,
        listener: Response.Listener<Unit>,
        errorListener: Response.ErrorListener,
        val api: ServiceSchedulerApi,
        val settings: CpaModel.Get.CpaSettings,
        c: Class<Unit>
) : BaseApiRequest<Unit>(url, c, listener, errorListener) {

    /**
     * Uses the api's gson instance rather than a default Gson, so that instance's settings shape
     * the output. The body is rebuilt on every call.
     */
    override fun getBodyString(): String {
        return api.gson.toJson(settings)
    }
}
