/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * an ExpandBitlyURLResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ExpandBitlyUrlErrorListener(
    private val continuation: CancellableContinuation<ExpandBitlyURLResponse>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Resuming a continuation that was already resumed throws IllegalStateException, while a
        // cancelled one ignores it.
        continuation.resumeWithException(error)
    }
}
