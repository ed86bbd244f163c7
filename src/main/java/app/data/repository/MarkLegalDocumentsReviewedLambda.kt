/*
 * Clears the acceptance-required flag on every pending legal document of the stored vehicle for a
 * VIN, then saves the vehicle back.
 */
package app.data.repository

class MarkLegalDocumentsReviewedLambda(
    private val vehicleRepository: VehicleRepository,
    private val vin: String
): suspend () -> Unit?{
    // Returns null when no vehicle is stored for the VIN
    override suspend operator fun invoke(): Unit?{
        return vehicleRepository.getVehicleByVin(vin)?.let {
            // With a null list nothing changes, yet the vehicle is still saved.
            it.vehicleLegalDocumentsToReview?.forEach { eachItem ->
                eachItem.acceptanceRequired = false
            }

            vehicleRepository.vehicleDao.insertOrUpdate(it)
            Unit
        }
    }
}
