/*
 * Fails the coroutine awaiting a trip report summary by resuming it with the Volley error, and is
 * paired with TripReportSummaryResponseListener for the success case.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class TripReportSummaryErrorListener(private val continuation: CancellableContinuation<TripReportSummaryResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
