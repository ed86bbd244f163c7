/*
 * Writes new consent statuses onto a stored vehicle and saves it through the vehicle DAO,
 * returning null only when no vehicle matches the VIN.
 */
package app.data.repository

import com.fca.myconnect.utils.ConsentProfilingStatus

internal class ConsentStatusUpdater(
    private val vehicleRepository: VehicleRepository2,
    private val vin: String,
    private val thirdPartyStatus: ConsentProfilingStatus,
    private val lcfsStatus: ConsentProfilingStatus?,
) {
    suspend operator fun invoke(): Unit? {
        val vehicle = vehicleRepository.findVehicleByVin(vin) ?: return null
        vehicle.consents?.thirdPartyProfiling?.status = thirdPartyStatus
        // A null lcfs status keeps the stored one.
        if (lcfsStatus != null) {
            vehicle.consents?.lcfs?.status = lcfsStatus
        }
        vehicleRepository.vehicleDao.insertOrUpdate(vehicle)
        return Unit
    }
}
