/*
 * Passes a successful TripReportV2SettingsResponse from Volley to the suspended coroutine, which
 * then returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2SettingsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TripReportSettingsResponseListener(
    private val continuation: CancellableContinuation<TripReportV2SettingsResponse>
) : Response.Listener<TripReportV2SettingsResponse> {

    override fun onResponse(response: TripReportV2SettingsResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation exactly once: a second resume throws IllegalStateException, and a
     * resume after cancellation is dropped.
     */
    private fun deliver(response: TripReportV2SettingsResponse) {
        continuation.resume(response)
    }
}
