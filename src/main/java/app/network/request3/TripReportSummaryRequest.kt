package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse

/**
 * Get trip report summary
 */
class TripReportSummaryRequest(
    url: String, listener: Response.Listener<TripReportSummaryResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<TripReportSummaryResponse>(
    url, TripReportSummaryResponse::class.java,
    listener, errorListener
)
