/*
 * Carries a failed last-trip request into its suspended coroutine by resuming the continuation
 * with the VolleyError, which the caller then receives as a thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.LastTripEco2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class LastTripErrorListener(private val continuation: CancellableContinuation<LastTripEco2?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
