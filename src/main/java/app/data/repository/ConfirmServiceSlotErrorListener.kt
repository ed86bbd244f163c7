/*
 * Fails the coroutine awaiting a service-slot confirmation by resuming it with the Volley error,
 * which is then thrown from the point where the caller suspended.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ConfirmServiceSlotErrorListener(private val continuation: CancellableContinuation<ConfirmServiceSlotResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
