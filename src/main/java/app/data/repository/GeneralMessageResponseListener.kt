/*
 * Passes a successful GeneralMessageResponse from Volley to the suspended coroutine, which then
 * returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GeneralMessageResponseListener(
    private val continuation: CancellableContinuation<GeneralMessageResponse>
) : Response.Listener<GeneralMessageResponse> {

    override fun onResponse(response: GeneralMessageResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation once, and a second resume of the same continuation throws
     * IllegalStateException.
     */
    private fun deliver(response: GeneralMessageResponse) {
        continuation.resume(response)
    }
}
