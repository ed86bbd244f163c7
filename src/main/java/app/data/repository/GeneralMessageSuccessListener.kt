/*
 * Feeds the GeneralMessageResponse parsed by Volley into the continuation, resuming the suspended
 * caller with that value as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GeneralMessageSuccessListener(
    private val continuation: CancellableContinuation<GeneralMessageResponse>,
) : Response.Listener<GeneralMessageResponse> {

    /**
     * Volley's entry point; it only forwards to deliverResponse.
     */
    override fun onResponse(response: GeneralMessageResponse) {
        deliverResponse(response)
    }

    /**
     * Callable outside Volley too; any resume after the first throws IllegalStateException, and
     * after cancellation the value is discarded.
     */
    fun deliverResponse(generalMessageResponse: GeneralMessageResponse) {
        continuation.resume(generalMessageResponse)
    }

}
