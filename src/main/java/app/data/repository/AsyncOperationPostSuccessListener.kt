/*
 * Completes a coroutine waiting for an AsyncOperationApi.Post.Response once Volley delivers one,
 * so the suspended call returns that value.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AsyncOperationPostSuccessListener(
    private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>,
) : Response.Listener<AsyncOperationApi.Post.Response> {

    override fun onResponse(response: AsyncOperationApi.Post.Response) {
        deliverResponse(response)
    }

    /**
     * Public, so code can also finish the wait directly; resuming an already resumed continuation
     * throws IllegalStateException.
     */
    fun deliverResponse(response: AsyncOperationApi.Post.Response) {
        continuation.resume(response)
    }

}
