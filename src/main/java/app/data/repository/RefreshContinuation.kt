/*
 * Runs the repository's fallback API calls for the current state's vehicle VIN, with vehicle
 * status, trip report, melleDor1, melleDor2 and health report all switched off.
 */
package app.data.repository

@Suppress("FunctionName")
internal class RefreshContinuation(
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend() =
        repository.runFallbackApiCalls(repository.getCurrentState().vehicle.vin,
            vehicleStatus = false,
            tripReport = false,
            melleDor1 = false,
            melleDor2 = false,
            healthReport = false)
}
