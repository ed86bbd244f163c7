/*
 * Fetches the vehicle state for a user and VIN, writes it to the repository's digital-key cache
 * only when it differs, and returns it, passing any non-success result through.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse

class DigitalKeyStateLoader(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
) {
    /**
     * Needed because the else branch returns the original result re-typed instead of building a
     * new one.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): ApiResult<DigitalKeyVehicleState> {
        val updateResult = repository.getVehicleStateResponse(userId, vin)
        when (updateResult) {
            is ApiResult.Success<DigitalKeyVehicleStateResponse> -> {
                val newState = updateResult.value.vehicleState
                val currentState = repository.getDigitalKeyVehicleState(vin)
                // Only store the state when it differs from the cached one
                if (newState != currentState) {
                    repository.setDigitalKeyVehicleState(vin, newState)
                }
                // The fetched state is returned even when the cache write was skipped.
                return ApiResult.Success(newState)
            }
            else -> return updateResult as ApiResult<DigitalKeyVehicleState>
        }
    }
}
