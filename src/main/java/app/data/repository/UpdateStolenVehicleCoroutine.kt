package app.data.repository

import com.zaldetra.global.myuconnect.model.StolenVehicleResponse
import app.util.AppLog

class UpdateStolenVehicleCoroutine(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val response: StolenVehicleResponse
) {
    fun execute(): Unit {
        val vehicle = repository.vehicleDao.getVehicleByVinSync(vin)
        if (vehicle != null) {
            vehicle.svlaStatus = response.getSvlaStatus()
            repository.vehicleDao.insertOrUpdate(vehicle)
        } else {
            AppLog.appendLog("updateStolenVehicle SUCCESS but no vehicle found with vin: $vin")
        }
    }
}
