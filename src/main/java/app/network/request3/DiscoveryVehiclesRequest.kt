package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse

/**
 * Requests the discovery vehicles.
 */
class DiscoveryVehiclesRequest(
    url: String,
    listener: Response.Listener<DiscoveryVehiclesResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<DiscoveryVehiclesResponse>(
    url,
    DiscoveryVehiclesResponse::class.java,
    listener,
    errorListener
)
