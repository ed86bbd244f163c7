/*
 * Fails the coroutine suspended for an OdometerResponse by resuming it with the VolleyError, which
 * surfaces as a thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class OdometerErrorListener(
    private val continuation: CancellableContinuation<OdometerResponse>,
) : Response.ErrorListener {

    /**
     * Ignored if the waiting coroutine has already been cancelled.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
