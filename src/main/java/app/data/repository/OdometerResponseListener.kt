/*
 * Passes a successful OdometerResponse from Volley to the suspended coroutine, which then returns
 * it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class OdometerResponseListener(
    private val continuation: CancellableContinuation<OdometerResponse>
) : Response.Listener<OdometerResponse> {

    override fun onResponse(response: OdometerResponse) {
        deliver(response)
    }

    /**
     * A second resume of the same continuation throws IllegalStateException, so each instance must
     * serve only one request.
     */
    private fun deliver(response: OdometerResponse) {
        continuation.resume(response)
    }
}
