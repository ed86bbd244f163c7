package app.session.checks

import app.common.logging.Logger
import app.command.coroutine.BaseCommand
import app.vehicle.store.VehicleStore

/**
 * Logs the VIN, passes it on as the "vin" parameter, then runs the given callback.
 */
internal class VinReporter(val dataManagersUtils: VehicleStore) : BaseCommand() {

    /**
     * The parameter is set before the callback, and the callback runs on every call.
     */
    override suspend fun execute(onError: () -> Unit) {
        Logger.header("")
        val vin = dataManagersUtils.getVin()
        Logger.info("vin: $vin")
        setParameters(mapOf("vin" to vin))
        onError()


    }
}
