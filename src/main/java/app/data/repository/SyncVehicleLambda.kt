/*
 * Suspending callable that runs the repository's fetchHealthReport with the stored data and VIN,
 * discarding any result.
 */
package app.data.repository

class SyncVehicleLambda(
    private val repository: VehicleRepository2,
    private val data: String,
    private val vin: String
) {
    suspend operator fun invoke() { repository.fetchHealthReport(data, vin) }
}
