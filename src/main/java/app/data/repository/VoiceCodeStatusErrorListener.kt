/*
 * Resumes the coroutine awaiting a VoiceCodeStatusResponse with the VolleyError, so a failed
 * Volley request throws at the point where that coroutine suspended.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class VoiceCodeStatusErrorListener(
    private val continuation: CancellableContinuation<VoiceCodeStatusResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
