/*
 * Registers this command with the O2xService event hub and reports an empty success. Without a
 * resolved facade it reports the facade-not-initialized failure and registers nothing.
 */
package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.ErrorCodes

class O2xConnectionCheck : BaseCommand() {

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

        // Uses the facade already checked above, so this call cannot meet a null facade.
        facade.eventHub().register(this)
        setSuccess(mapOf())
        function()
    }
}
