/*
 * Passes a successful DigitalKeyPairingPasswordResponse from Volley to the suspended coroutine,
 * which then returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DigitalKeyPairingResponseListener(
    private val continuation: CancellableContinuation<DigitalKeyPairingPasswordResponse>
) : Response.Listener<DigitalKeyPairingPasswordResponse> {

    override fun onResponse(response: DigitalKeyPairingPasswordResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation exactly once: a second resume throws IllegalStateException, and a
     * resume after cancellation is dropped.
     */
    private fun deliver(response: DigitalKeyPairingPasswordResponse) {
        continuation.resume(response)
    }
}
