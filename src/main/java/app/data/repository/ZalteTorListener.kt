/*
 * On success, removes the session callbacks that match ResponseTypeFilter, asks the item handler
 * to publish vehicles, and then resumes the waiting coroutine with the ZalteTor.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.data.local.ZalteTor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ZalteTorListener(
    private val drmRemoteService: DrmRemoteService,
    private val continuation: CancellableContinuation<ZalteTor>,
) : Response.Listener<ZalteTor> {

    override fun onResponse(response: ZalteTor) {
        deliverAlerts(response)
    }

    /**
     * Both side effects finish before resume, so the caller continues only after they are done,
     * and a null itemHandler skips publishing.
     */
    private fun deliverAlerts(alerts: ZalteTor) {
        drmRemoteService.session.callbacks.removeAll(DrmRemoteService.ResponseTypeFilter)
        drmRemoteService.api.itemHandler?.publishVehicles()
        continuation.resume(alerts)
    }
}
