/*
 * Resumes the coroutine awaiting a DigitalKeyOwnerKeyIdResponse with the VolleyError, so the
 * failure is thrown at that suspension point.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DigitalKeyOwnerKeyIdErrorListener(
    private val continuation: CancellableContinuation<DigitalKeyOwnerKeyIdResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // If the coroutine was already cancelled, this resume is ignored.
        continuation.resumeWithException(error)
    }
}
