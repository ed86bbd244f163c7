package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.StolenVehicleResponse

/**
 * Returns stolen vehicle status
 */
class StolenVehicleRequest(
    url: String,
    listener: Response.Listener<StolenVehicleResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<StolenVehicleResponse>(
    url,
    StolenVehicleResponse::class.java,
    listener,
    errorListener
)
