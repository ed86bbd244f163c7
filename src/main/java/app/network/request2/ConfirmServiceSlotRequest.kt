/*
 * Sends a service slot confirmation as JSON and has BaseApiRequest decode the answer into
 * ConfirmServiceSlotResponse for the listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotResponse
import com.google.gson.GsonBuilder

class ConfirmServiceSlotRequest(
    url: String,
    val slotRequest: ConfirmServiceSlotRequestDataClass,
    listener: Response.Listener<ConfirmServiceSlotResponse>,
    error: Response.ErrorListener
) :
    BaseApiRequest<ConfirmServiceSlotResponse>(
        url,
        ConfirmServiceSlotResponse::class.java,
        listener,
        error
    ) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // serializeNulls keeps null fields as explicit nulls, so an unset value appears as
        // "field":null instead of vanishing, and with HTML escaping off characters like < and & go
        // out literally.
        return GsonBuilder()
            .disableHtmlEscaping().serializeNulls().create().toJson(slotRequest)
    }

}
