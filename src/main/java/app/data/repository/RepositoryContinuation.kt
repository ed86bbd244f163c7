/*
 * Refreshes the repository's data, passing null as the only argument.
 */
package app.data.repository

@Suppress("FunctionName")
internal class RepositoryContinuation(
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend() = repository.refreshData(null)
}
