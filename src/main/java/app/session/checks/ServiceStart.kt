package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.ErrorCodes

/**
 * Starts the O2X service again for the vehicle started last (the controller wakes the dongle's
 * link when no session runs) and answers whether a session runs.
 */
class ServiceStart : BaseCommand() {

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

        facade.controller?.start()
        setSuccess(mapOf("started" to facade.state.hasStarted()))
        function()
    }
}
