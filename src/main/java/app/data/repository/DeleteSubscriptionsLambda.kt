package app.data.repository

/**
 * Deletes the locally stored subscriptions of a vehicle.
 *
 * @param vin The VIN key forwarded to the DAO's deleteByVin call.
 */
class DeleteSubscriptionsLambda(
    private val repository: VehicleRepository,
    private val vin: String,
) {

    /**
     * Delete all stored subscription records for the vehicle identified by [vin] from the
     * local database via [SubscriptionsDao.deleteByVin].
     */
    suspend operator fun invoke() {
        val vin = this.vin
        val subscriptionsDao = repository.subscriptionsDao
        subscriptionsDao.deleteByVin(vin)
    }
}
