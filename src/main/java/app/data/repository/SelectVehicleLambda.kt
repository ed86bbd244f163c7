package app.data.repository

import com.zaldetra.global.myuconnect.application.FcaApplication
import app.util.AppLog
import app.util.GraphicStyles

/**
 * Selects the currently active vehicle and refreshes all data for that vehicle.
 *
 * @param repository Source of the vehicle DAO, the selected-vehicle LiveData and the remote refresh.
 * @param vin The Vehicle Identification Number of the vehicle to select.
 */
class SelectVehicleLambda(
    private val repository: VehicleRepository,
    private val vin: String,
) {

    suspend operator fun invoke() {
        val vehicleDetails = repository.vehicleDao.getVehicleDetailsByVin(vin)
        AppLog.appendLog("SELECTED VEHICLE 3 $vehicleDetails")
        if (vehicleDetails.isEmpty()) {
            repository.getSelectedVehicle().postValue(null)
            return
        }
        val vehicle = vehicleDetails[0]
        repository.getSelectedVehicle().postValue(vehicle)
        val currentVehicle = repository.observeCurrentVehicle().value
        repository.refreshRemoteData(
            currentVehicle?.loadSeapUserId(),
            vehicle.vehicle?.vin, false,
            vehicle.vehicle?.isPIMSVehicle() == true
        )
        FcaApplication.setBrandGraphic(
            GraphicStyles.getBrandEntity(
                vehicle.vehicle?.make, vehicle.vehicle?.subMake
            )
        )
    }
}
