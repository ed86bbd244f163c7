/*
 * Completes the suspended VehicleEquipment request by resuming its coroutine with the object
 * Volley delivered as the result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class VehicleEquipmentSuccessListener(
    private val continuation: CancellableContinuation<VehicleEquipment>,
) : Response.Listener<VehicleEquipment> {

    /**
     * Just forwards to deliverResponse for a single completion path.
     */
    override fun onResponse(response: VehicleEquipment) {
        deliverResponse(response)
    }

    /**
     * Resuming more than once throws IllegalStateException.
     */
    fun deliverResponse(vehicleEquipment: VehicleEquipment) {
        continuation.resume(vehicleEquipment)
    }

}
