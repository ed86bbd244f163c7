/*
 * Completes the suspended vehicle-details lookup with the Volley response; onResponse delegates to
 * deliverResponse, which resumes the continuation with the value, null included.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class VehicleDetailsResponseListener(private val continuation: CancellableContinuation<VehicleDetailsFromVinResponse?>) : Response.Listener<VehicleDetailsFromVinResponse?> {
    override fun onResponse(response: VehicleDetailsFromVinResponse?) {
        deliverResponse(response)
    }

    /**
     * Resuming after cancellation is ignored by kotlinx, while resuming twice throws
     * IllegalStateException.
     */
    fun deliverResponse(response: VehicleDetailsFromVinResponse?) {
        continuation.resume(response)
    }
}
