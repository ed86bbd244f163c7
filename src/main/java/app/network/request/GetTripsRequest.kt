/*
 * Sends a MelleDorModel.GetTripsV2Body as JSON and parses the reply as MelleDorModel.GetTripsV2.
 * The import aliases rename these types to GetTripsV2Request and GetTripsV2Response.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2Body as GetTripsV2Request
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2 as GetTripsV2Response

class GetTripsRequest(
    url: String,
    listener: Response.Listener<GetTripsV2Response>,
    errorListener: Response.ErrorListener,
    val api: ServiceSchedulerApi,
    private val request: GetTripsV2Request,
    c: Class<GetTripsV2Response>
) : BaseApiRequest<GetTripsV2Response>(url, c, listener, errorListener) {

    /**
     * Serialized through api.gson on each call, so that instance's settings apply instead of
     * Gson's defaults.
     */
    override fun getBodyString(): String {
        return api.gson.toJson(request)
    }
}
