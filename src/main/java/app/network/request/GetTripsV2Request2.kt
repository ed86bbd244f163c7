/*
 * Builds a trips request whose body is the best-or-last-trip model, serialized with the Gson
 * instance that the supplied service scheduler object exposes.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestOrLastTripV2 as GetBestOrLastTripV2Request
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2 as GetTripsV2Response

/**
 * No HTTP method is passed, so the base constructor without a method argument decides it.
 */
class GetTripsV2Request2(url: String, listener: Response.Listener<GetTripsV2Response>, errorListener: Response.ErrorListener, private val outer: ServiceSchedulerApi, private val request: GetBestOrLastTripV2Request, responseClazz: Class<GetTripsV2Response>) :
    BaseApiRequest<GetTripsV2Response>(url, responseClazz, listener, errorListener) {

    /**
     * Re-serialized on each call with whatever Gson peekGson returns at that time, so its settings
     * shape the body.
     */
    override fun getBodyString() = outer.peekGson().toJson(request)
}
