/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * a GetAdvisorsResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class AdvisorsErrorListener(
    private val continuation: CancellableContinuation<GetAdvisorsResponse>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Resuming a continuation that was already resumed throws IllegalStateException, while a
        // cancelled one ignores it.
        continuation.resumeWithException(error)
    }
}
