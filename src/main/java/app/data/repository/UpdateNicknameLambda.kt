package app.data.repository

import app.util.AppLog

class UpdateNicknameLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val nickname: String
) {
    suspend operator fun invoke(): Resource.Status {
        val vehicle = repository.vehicleDao.getVehicleByVinSync(vin)
        if (vehicle == null) {
            AppLog.appendLog("PIMS_LOG:  update NICKNAME Fail vin: $vin")
            return Resource.Status.ERROR
        }
        vehicle.nickname = nickname
        repository.vehicleDao.insertOrUpdate(vehicle)
        repository.vehicleManager.vehicleList.find { it.vin == vin }?.nickname = nickname
        if (repository.vehicleManager.selectedVehicle.vin == vin) {
            repository.vehicleManager.selectedVehicle.nickname = nickname
        }
        repository.refreshVehicleNickname(vin, nickname)
        return Resource.Status.SUCCESS
    }
}
