/*
 * Resumes the coroutine waiting for the quick pairing guide with Volley's parsed response, which
 * may be null; onResponse routes through deliverResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class QuickPairingGuideResponseListener(private val continuation: CancellableContinuation<BPGetQuickPairingGuideResponse?>) : Response.Listener<BPGetQuickPairingGuideResponse?> {
    override fun onResponse(response: BPGetQuickPairingGuideResponse?) {
        deliverResponse(response)
    }

    /**
     * Also callable directly to complete the wait without a network callback, as long as the
     * continuation has not been resumed yet.
     */
    fun deliverResponse(response: BPGetQuickPairingGuideResponse?) {
        continuation.resume(response)
    }
}
