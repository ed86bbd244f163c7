/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * a GetAgendaResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class AgendaErrorListener(
    private val continuation: CancellableContinuation<GetAgendaResponse>,
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // A cancelled continuation ignores this call, but one that was already resumed throws
        // IllegalStateException.
        continuation.resumeWithException(error)
    }
}
