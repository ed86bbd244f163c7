/*
 * Passes a successful GetVehiclesConsentResponse from Volley to the suspended coroutine, which
 * then returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VehiclesConsentResponseListener(
    private val continuation: CancellableContinuation<GetVehiclesConsentResponse>
) : Response.Listener<GetVehiclesConsentResponse> {

    override fun onResponse(response: GetVehiclesConsentResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation once, and a second resume of the same continuation throws
     * IllegalStateException.
     */
    private fun deliver(response: GetVehiclesConsentResponse) {
        continuation.resume(response)
    }
}
