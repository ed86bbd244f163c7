/*
 * Loads the profile through the repository, passing no login.
 */
package app.data.repository

internal class ProfileLoadContinuation(
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend() =
        repository.loadProfile(login = null)
}
