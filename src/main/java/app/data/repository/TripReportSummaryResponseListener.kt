/*
 * Hands the trip report summary, or null, straight to the waiting coroutine without checking or
 * reshaping it.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TripReportSummaryResponseListener(private val continuation: CancellableContinuation<TripReportSummaryResponse?>): Response.Listener<TripReportSummaryResponse?> {
    override fun onResponse(response: TripReportSummaryResponse?) {
        continuation.resume(response)
    }
}
