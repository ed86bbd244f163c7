/*
 * Builds a request whose JSON body comes from the Gson held by the given ServiceSchedulerApi, and
 * delivers the parsed GetBestTripV2Response to the listener. No HTTP method is passed, so the base
 * class constructor decides it.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestOrLastTripV2 as GetBestOrLastTripV2Request
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestTripV2Response

class BestTripCall(
    url: String,
    listener: Response.Listener<GetBestTripV2Response>,
    errorListener: Response.ErrorListener,
    private val serviceScheduler: ServiceSchedulerApi,
    private val request: GetBestOrLastTripV2Request,
    clazz: Class<GetBestTripV2Response>
) : BaseApiRequest<GetBestTripV2Response>(
    url,
    clazz,
    listener,
    errorListener
) {
    /**
     * Uses the scheduler's Gson rather than a default one, so any serializer settings on that
     * instance shape this body. Serialization runs again on each call.
     */
    override fun getBodyString(): String = ServiceSchedulerApi.peekGson(serviceScheduler).toJson(request)
}
