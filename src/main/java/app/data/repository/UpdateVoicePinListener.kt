/*
 * Returns the UpdateVoicePinResponse to the suspended caller once Volley succeeds; onResponse
 * forwards to deliverResponse, which resumes the continuation with that response.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UpdateVoicePinListener(val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.Listener<UpdateVoicePinResponse> {

    override fun onResponse(response: UpdateVoicePinResponse) {
        deliverResponse(response)
    }

    fun deliverResponse(response: UpdateVoicePinResponse) {
        continuation.resume(response)
    }
}
