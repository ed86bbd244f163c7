/*
 * Reads the last saved vehicle information from the VehicleStore and reports it, converted by
 * toShopSelection, as the success result. A missing facade fails the command before the store is
 * read. A missing record is only logged, not treated as a failure.
 */
package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.ErrorCodes
import app.vehicle.store.VehicleStore
import app.vehicle.util.toShopSelection

internal class LastVehicleInfoCheck(private val dataManagersUtils: VehicleStore) : BaseCommand() {

    override suspend fun execute(function: () -> Unit) {
        super.execute(function)
        Logger.debug("parameters: ${parameters()}")
        val facade = facadeReference()?.get() as? O2xService
        if (facade == null) {

            val error = ErrorCodes.facadeNotInitialized
            Logger.error(error.toString())
            setFailure(ErrorMapper.toFailure(error))
            function()
            return
        }
        val vehicleInformation = dataManagersUtils.getVehicleInformation()
        Logger.info("last vehicle information saved: $vehicleInformation")

        // There is no return in this branch, so a null record still reaches toShopSelection and is
        // reported as a success.
        if (vehicleInformation == null) {
            Logger.error("no vehicle information saved")
        }

        setSuccess(vehicleInformation.toShopSelection())
        function()
    }
}
