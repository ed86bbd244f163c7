/*
 * Passes a successful GetAdvisorsResponse from Volley to the suspended coroutine, which then
 * returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdvisorsResponseListener(
    private val continuation: CancellableContinuation<GetAdvisorsResponse>
) : Response.Listener<GetAdvisorsResponse> {

    override fun onResponse(response: GetAdvisorsResponse) {
        deliver(response)
    }

    /**
     * A second resume of the same continuation throws IllegalStateException, so each instance must
     * serve only one request.
     */
    private fun deliver(response: GetAdvisorsResponse) {
        continuation.resume(response)
    }
}
