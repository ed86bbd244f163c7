package app.data.repository

import com.zaldetra.global.myuconnect.data.local.VehicleDetails

/**
 * Returns the subset of stored vehicles that are PIMS vehicles.
 */
class FilterPimsVehiclesLambda(
    private val repository: VehicleRepository,
) {

    /**
     * Iterates [VehicleDao.getAllVehicleDetailsSync] and returns only those where
     * [Vehicle.isPIMSVehicle] is `true`.
     */
    suspend operator fun invoke(): List<VehicleDetails> {
        val allVehicles = repository.vehicleDao.getAllVehicleDetailsSync()
        val filteredVehicles = ArrayList<VehicleDetails>()
        for (vehicleDetails in allVehicles) {
            if (vehicleDetails.vehicle?.isPIMSVehicle == true) {
                filteredVehicles.add(vehicleDetails)
            }
        }
        return filteredVehicles
    }
}
