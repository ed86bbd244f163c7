/*
 * Delivers the TransportationOptionResponse parsed by Volley to the suspended caller; onResponse
 * forwards to deliverResponse, which resumes the continuation so the suspending call returns the
 * response.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TransportationOptionListener(val continuation: CancellableContinuation<TransportationOptionResponse>) : Response.Listener<TransportationOptionResponse> {
    override fun onResponse(response: TransportationOptionResponse) {
        deliverResponse(response)
    }

    fun deliverResponse(response: TransportationOptionResponse) {
        continuation.resume(response)
    }
}
