package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse

/**
 * Returns vehicle information.
 */
class VehicleInfoRequest(
    url: String,
    listener: Response.Listener<VehicleInfoResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<VehicleInfoResponse>(
    url,
    VehicleInfoResponse::class.java,
    listener,
    errorListener
)
