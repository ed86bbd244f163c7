/*
 * Makes a failed quick pairing guide request throw its VolleyError inside the coroutine suspended
 * on the request, the counterpart of the matching response listener.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class QuickPairingGuideErrorListener(private val continuation: CancellableContinuation<BPGetQuickPairingGuideResponse?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
