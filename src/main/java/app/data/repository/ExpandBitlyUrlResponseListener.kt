/*
 * Passes a successful ExpandBitlyURLResponse from Volley to the suspended coroutine, which then
 * returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ExpandBitlyUrlResponseListener(
    private val continuation: CancellableContinuation<ExpandBitlyURLResponse>
) : Response.Listener<ExpandBitlyURLResponse> {

    override fun onResponse(response: ExpandBitlyURLResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation once, and a second resume of the same continuation throws
     * IllegalStateException.
     */
    private fun deliver(response: ExpandBitlyURLResponse) {
        continuation.resume(response)
    }
}
