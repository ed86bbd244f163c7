/*
 * Updates vehicle info through the repository, with no login supplied.
 */
package app.data.repository

internal class VehicleSyncContinuation(
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend() =
        repository.updateVehicleInfo(login = null)
}
