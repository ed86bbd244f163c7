package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse

/**
 * Get Vehicle Health details
 */
class VehicleHealthReportRequest(
    url: String,
    listener: Response.Listener<VehicleHealthReportResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<VehicleHealthReportResponse>(
    url, VehicleHealthReportResponse::class.java,
    listener, errorListener
)
