package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.timeout.ActivityTimeout
import app.vehicle.store.ErrorCodes

/**
 * Binds [controller] to the O2X service again (the one the service built at its start) and wakes
 * the dongle's link for the vehicle started last.
 */
class ControllerBinding(private val controller: ActivityTimeout?) : BaseCommand() {

    override suspend fun execute(function: () -> Unit) {
        super.execute(function)
        Logger.debug("parameters: ${parameters()}")
        val facade = facadeReference()?.get() as? O2xService
        if (facade == null || controller == null) {
            val error = ErrorCodes.facadeNotInitialized
            Logger.error(error.toString())
            setFailure(ErrorMapper.toFailure(error))
            function()
            return
        }

        facade.controller = controller
        controller.start()
        setSuccess(mapOf())
        function()
    }
}
