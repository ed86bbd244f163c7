/*
 * Suspending callable returning the repository's getAssociateStatus result for the stored VIN.
 */
package app.data.repository

class GetAssociateStatusLambda(
    private val repository: VehicleRepository2,
    private val vin: String
) {
    suspend operator fun invoke() = repository.remoteApi.getAssociateStatus(vin)
}
