package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.melledor2.GetBestOrLastTripV2Request
import com.zaldetra.global.myuconnect.model.melledor2.GetTripsV2Response

class GetTripsV2Request2(url: String, listener: Response.Listener<GetTripsV2Response>, errorListener: Response.ErrorListener, private val outer: ServiceSchedulerApi, private val request: GetBestOrLastTripV2Request, responseClazz: Class<GetTripsV2Response>) :
    BaseApiRequest<GetTripsV2Response>(url, responseClazz, listener, errorListener) {

    override fun getBodyString() = outer.peekGson().toJson(request)
}
