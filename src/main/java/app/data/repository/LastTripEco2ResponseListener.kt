/*
 * On success, removes every LastTripEco2Request from the session's callback queue, then resumes
 * the waiting coroutine with the response.
 */
package app.data.repository

import app.network.listener.ListenerApiRequest as ApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LastTripEco2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LastTripEco2ResponseListener(
    private val drmRemoteService: DrmRemoteService,
    private val continuation: CancellableContinuation<LastTripEco2>
) : Response.Listener<LastTripEco2> {
    override fun onResponse(response: LastTripEco2) {
        val session = DrmRemoteService.getSession(drmRemoteService)
        val queue = session.callbacks
        // Removing first means code resumed after the suspension does not find a finished
        // LastTripEco2Request still queued.
        LastTripEntryFilter.let { filter ->
            queue.removeAll { filter.invoke(it as ApiRequest<*>) }
        }
        continuation.resume(response)
    }
}
