/*
 * Answers a routing request from a stored JSON map of responses without touching the network. It
 * delivers a hit or an error through the request's own listeners.
 */
package app.network.request

import app.network.request2.RoutingPostRequest
import app.network.listener.ListenerApiRequest as ApiRequest
import app.network.listener.ListenerApiRequest
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xtn.seapsdk.DSADF
import java.util.Locale

/**
 * Answers a routing request from a cached route map keyed by origin and destination coordinates.
 */
class RouteCacheLookup(private val gson: Gson, private val json: String, private val request: ApiRequest<Any>) {

    fun execute() {

        // The TypeToken keeps the generic map type, so values come back as RoutingResponse
        // objects.
        val cachedRoutes = gson.fromJson<HashMap<String, RoutingResponse>>(json, object : TypeToken<HashMap<String, RoutingResponse>>() {}.type)
        // Locale.US keeps the decimal point a dot on every device. The key uses origin latitude
        // and longitude, then destination latitude and longitude. Any request other than
        // RoutingPostRequest throws ClassCastException.
        val format =
            String.format(Locale.US, DSADF.dsadg("", ""), (request as RoutingPostRequest).request.origin.latitude, request.request.origin.longitude, request.request.destination.latitude, request.request.destination.longitude)
        val routes = cachedRoutes[format]
        // A missing key sends an empty VolleyError to the error listener.
        if (routes != null) {
            (request as ListenerApiRequest<Any>).listener.onResponse(routes)
        } else {
            (request as ListenerApiRequest<Any>).errorListener.onErrorResponse(VolleyError())
        }
    }
}
