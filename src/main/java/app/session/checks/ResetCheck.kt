package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.DataStatus
import app.vehicle.store.ErrorCodes
import app.vehicle.store.StoreKeys

/**
 * Answers whether the O2X session is back in its starting state: no session runs and the data was
 * wiped or never received.
 */
class ResetCheck : BaseCommand() {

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

        val status = facade.eventHub().read(StoreKeys.statusKey())
        val dataReset = status == null || status == DataStatus.initial() || status == DataStatus.cleared()
        setSuccess(mapOf("reset" to (dataReset && !facade.state.hasStarted())))
        function()
    }
}
