/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * a GeneralMessageResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class GeneralMessageAltErrorListener(
    private val continuation: CancellableContinuation<GeneralMessageResponse>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // A cancelled continuation ignores this call, but one that was already resumed throws
        // IllegalStateException.
        continuation.resumeWithException(error)
    }
}
