/*
 * Invoking the object looks up vehicle details for the stored VIN and brand through the remote API
 * and returns the result directly.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

class FetchVehicleDetailsFromVinCoroutine(private val repository: VehicleRepository2, private val vin: String, private val brand: String) {
    suspend operator fun invoke(): VehicleDetailsFromVinResponse {
        return repository.remoteApi.lookupVehicleDetails(vin, brand)
    }
}
