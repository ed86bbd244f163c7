/*
 * Turns a failed Volley request into an exception thrown at the suspended call that is waiting for
 * a DigitalKeyPairingPasswordResponse.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class DigitalKeyPairingErrorListener(
    private val continuation: CancellableContinuation<DigitalKeyPairingPasswordResponse>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // The VolleyError is thrown unchanged, so callers can read its network response to inspect
        // the failure.
        continuation.resumeWithException(error)
    }
}
