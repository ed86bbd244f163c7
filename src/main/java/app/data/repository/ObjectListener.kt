/*
 * Resumes an Any-typed continuation directly with whatever Volley delivers, so the caller must
 * cast the result itself.
 */
package app.data.repository

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ObjectListener(val continuation: CancellableContinuation<Any>) : Response.Listener<Any> {

    override fun onResponse(response: Any) {
        continuation.resume(response)
    }
}
