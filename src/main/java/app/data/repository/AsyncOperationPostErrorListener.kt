/*
 * Turns a failed Volley request into an exception for a coroutine suspended until an
 * AsyncOperationApi.Post.Response arrives.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class AsyncOperationPostErrorListener(
    private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>,
) : Response.ErrorListener {

    /**
     * If that coroutine was cancelled first, this resume is ignored and the error dropped.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
