/*
 * Resumes the waiting coroutine with the DefaultResponse that Volley delivered; onResponse hands
 * off to deliverResponse, which is public and can also be called directly to complete the wait.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DefaultResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DefaultResponseListener(val continuation: CancellableContinuation<DefaultResponse>) : Response.Listener<DefaultResponse> {

    override fun onResponse(response: DefaultResponse) {
        deliverResponse(response)
    }

    fun deliverResponse(response: DefaultResponse) {
        continuation.resume(response)
    }
}
