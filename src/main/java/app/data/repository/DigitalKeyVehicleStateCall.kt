/*
 * Wraps one remote API request for the digital key vehicle state of a user id and VIN.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse

class DigitalKeyVehicleStateCall(
    private val repository: VehicleRepository2,
    private val id: String,
    private val vin: String
) {
    /**
     * Every invocation makes a new request, because this class keeps no response.
     */
    suspend operator fun invoke(): DigitalKeyVehicleStateResponse = repository.getRemoteApi().getDigitalKeyVehicleState(id, vin)
}
