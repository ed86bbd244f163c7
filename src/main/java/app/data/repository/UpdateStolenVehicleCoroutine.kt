/*
 * Copies the SVLA status from a stolen-vehicle response onto the locally stored vehicle for a VIN
 * and writes it back, logging instead when no vehicle is found. The class does this synchronously
 * through the repository. The top-level function of the same name returns a coroutine block that
 * does the same work through the Logger's vehicleDao.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.StolenVehicleResponse
import app.util.AppLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UpdateStolenVehicleCoroutine(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val response: StolenVehicleResponse
) {
    fun execute(): Unit {
        val vehicle = repository.vehicleDao.getVehicleByVinSync(vin)
        if (vehicle != null) {
            vehicle.svlaStatus = response.getSvlaStatus()
            // The whole vehicle just read is written back, so its other fields keep their stored
            // values.
            repository.vehicleDao.insertOrUpdate(vehicle)
        } else {
            AppLog.appendLog("updateStolenVehicle SUCCESS but no vehicle found with vin: $vin")
        }
    }
}

/** The same update over the vehicle store of the repository's other form ([Logger]), as a coroutine block. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UpdateStolenVehicleCoroutine(logger: Logger, vin: String, response: StolenVehicleResponse, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val vehicle = logger.vehicleDao.getVehicleByVinSync(vin)
    if (vehicle != null) {
        // This lookup and write run only when the returned block is invoked in a CoroutineScope,
        // not when the function itself is called.
        vehicle.svlaStatus = response.getSvlaStatus()
        logger.vehicleDao.insertOrUpdate(vehicle)
    } else {
        AppLog.appendLog("updateStolenVehicle SUCCESS but no vehicle found with vin: $vin")
    }
}
