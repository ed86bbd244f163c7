/*
 * Renames a vehicle by VIN in two forms: a class over VehicleRepository2 and a function building a
 * coroutine block over Logger. Both first load the stored vehicle; on an unknown VIN they log and
 * return ERROR with nothing changed. Otherwise they write the database before patching the
 * in-memory copies.
 */
package app.data.repository

import app.util.AppLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UpdateNicknameLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val nickname: String
) {
    suspend operator fun invoke(): Resource.Status {
        // This null check is the only ERROR return; other failures surface as exceptions.
        val vehicle = repository.vehicleDao.getVehicleByVinSync(vin)
        if (vehicle == null) {
            AppLog.appendLog("PIMS_LOG:  update NICKNAME Fail vin: $vin")
            return Resource.Status.ERROR
        }
        vehicle.nickname = nickname
        repository.vehicleDao.insertOrUpdate(vehicle)
        // A VIN missing from the cached list is skipped with no error.
        repository.vehicleManager.vehicleList.find { it.vin == vin }?.nickname = nickname
        if (repository.vehicleManager.selectedVehicle.vin == vin) {
            repository.vehicleManager.selectedVehicle.nickname = nickname
        }
        // Runs last, after the stored and cached copies agree; the Logger form below has no such
        // step.
        repository.refreshVehicleNickname(vin, nickname)
        return Resource.Status.SUCCESS
    }
}

/**
 * The same update over the stores of the repository's other form ([Logger]), as a coroutine block: the stored vehicle
 * and the session's vehicles take the nickname.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UpdateNicknameLambda(logger: Logger, vin: String, nickname: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Resource.Status = lambda@{
    val vehicle = logger.vehicleDao.getVehicleByVinSync(vin)
    if (vehicle == null) {
        AppLog.appendLog("PIMS_LOG:  update NICKNAME Fail vin: $vin")
        return@lambda Resource.Status.ERROR
    }
    vehicle.nickname = nickname
    logger.vehicleDao.insertOrUpdate(vehicle)
    val session = logger.getCurrentState()
    session.vehicles.find { it.vin == vin }?.nickname = nickname
    if (session.vehicle.vin == vin) session.vehicle.nickname = nickname
    Resource.Status.SUCCESS
}
