/*
 * Resumes the coroutine waiting for a DefaultResponse with the parsed body from Volley, so the
 * suspended request returns it.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DefaultResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DefaultResponseSuccessListener(
    private val continuation: CancellableContinuation<DefaultResponse>,
) : Response.Listener<DefaultResponse> {

    /**
     * Routes through deliverResponse so Volley and direct callers resume the same way.
     */
    override fun onResponse(response: DefaultResponse) {
        deliverResponse(response)
    }

    /**
     * A continuation can be resumed only once; a second call fails.
     */
    fun deliverResponse(defaultResponse: DefaultResponse) {
        continuation.resume(defaultResponse)
    }

}
