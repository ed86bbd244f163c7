/*
 * Hands the ORPDeleteSegmentResponse parsed by Volley to the waiting coroutine, which then returns
 * it from its suspended call.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ORPDeleteSegmentSuccessListener(
    private val continuation: CancellableContinuation<ORPDeleteSegmentResponse>,
) : Response.Listener<ORPDeleteSegmentResponse> {

    /**
     * Forwarded so every completion goes through deliverResponse.
     */
    override fun onResponse(response: ORPDeleteSegmentResponse) {
        deliverResponse(response)
    }

    /**
     * Public for direct completion; after cancellation the value is dropped, and after a prior
     * resume it throws IllegalStateException.
     */
    fun deliverResponse(orpDeleteSegmentResponse: ORPDeleteSegmentResponse) {
        continuation.resume(orpDeleteSegmentResponse)
    }

}
