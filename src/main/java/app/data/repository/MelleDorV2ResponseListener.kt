/*
 * On success, removes every MelleDorRequest matched by CacheItemFilter from the session's callback
 * queue, then resumes the waiting coroutine with the MelleDorV2Entity.
 */
package app.data.repository

import app.network.listener.ListenerApiRequest as ApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MelleDorV2ResponseListener(
    private val drmRemoteService: DrmRemoteService,
    private val continuation: CancellableContinuation<MelleDorV2Entity>
) : Response.Listener<MelleDorV2Entity> {
    override fun onResponse(response: MelleDorV2Entity) {
        val session = DrmRemoteService.getSession(drmRemoteService)
        val queue = session.callbacks
        // Filtering before resuming keeps completed MelleDorRequest entries out of the queue that
        // the resumed code sees.
        CacheItemFilter.let { filter ->
            queue.removeAll { filter.invoke(it as ApiRequest<*>) }
        }
        continuation.resume(response)
    }
}
