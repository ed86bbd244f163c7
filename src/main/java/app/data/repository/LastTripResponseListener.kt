/*
 * Hands the last-trip result from Volley to the waiting coroutine; onResponse delegates to
 * deliverResponse, and a null body resumes the caller with null.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LastTripEco2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LastTripResponseListener(private val continuation: CancellableContinuation<LastTripEco2?>) : Response.Listener<LastTripEco2?> {
    override fun onResponse(response: LastTripEco2?) {
        deliverResponse(response)
    }

    fun deliverResponse(response: LastTripEco2?) {
        continuation.resume(response)
    }
}
