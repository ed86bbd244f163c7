/*
 * Passes a successful VehicleDetailsFromVinResponse from Volley to the suspended coroutine, which
 * then returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VehicleDetailsResponseListener(
    private val continuation: CancellableContinuation<VehicleDetailsFromVinResponse>
) : Response.Listener<VehicleDetailsFromVinResponse> {

    override fun onResponse(response: VehicleDetailsFromVinResponse) {
        deliver(response)
    }

    /**
     * Resumes the continuation exactly once: a second resume throws IllegalStateException, and a
     * resume after cancellation is dropped.
     */
    private fun deliver(response: VehicleDetailsFromVinResponse) {
        continuation.resume(response)
    }
}
