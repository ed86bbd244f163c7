/*
 * Turns a failed UpdateVoicePinResponse request into an exception thrown by the awaiting
 * suspending call, by resuming its continuation with the VolleyError.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class UpdateVoicePinErrorListener(val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
