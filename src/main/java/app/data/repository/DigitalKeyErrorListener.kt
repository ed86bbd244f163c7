/*
 * Turns a Volley failure of the shared digital keys request into an exception at the coroutine
 * awaiting it; unlike the other listeners here, its continuation type is non-null.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DigitalKeyErrorListener(private val continuation: CancellableContinuation<DigitalKeySharedKeysResponse>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
