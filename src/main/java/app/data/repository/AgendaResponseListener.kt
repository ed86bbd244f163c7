/*
 * Passes a successful GetAgendaResponse from Volley to the suspended coroutine, which then returns
 * it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AgendaResponseListener(
    private val continuation: CancellableContinuation<GetAgendaResponse>,
) : Response.Listener<GetAgendaResponse> {

    override fun onResponse(response: GetAgendaResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation once, and a second resume of the same continuation throws
     * IllegalStateException.
     */
    private fun deliver(response: GetAgendaResponse) {
        continuation.resume(response)
    }
}
