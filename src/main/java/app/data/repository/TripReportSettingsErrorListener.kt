/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * a TripReportV2SettingsResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2SettingsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class TripReportSettingsErrorListener(
    private val continuation: CancellableContinuation<TripReportV2SettingsResponse>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // A cancelled continuation ignores this call, but one that was already resumed throws
        // IllegalStateException.
        continuation.resumeWithException(error)
    }
}
