/*
 * Resumes the coroutine waiting for an OdometerResponse with the value Volley parsed, returning it
 * from the suspended request.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class OdometerSuccessListener(
    private val continuation: CancellableContinuation<OdometerResponse>,
) : Response.Listener<OdometerResponse> {

    /**
     * Volley's callback; it simply calls deliverResponse.
     */
    override fun onResponse(response: OdometerResponse) {
        deliverResponse(response)
    }

    /**
     * A continuation accepts a single resume; calling this twice throws.
     */
    fun deliverResponse(odometerResponse: OdometerResponse) {
        continuation.resume(odometerResponse)
    }

}
