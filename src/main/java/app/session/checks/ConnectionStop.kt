/*
 * Publishes the command's parameters on the O2xService event hub under the stop-parameters key,
 * then reports an empty success. If the facade reference does not resolve to an O2xService, it
 * reports the facade-not-initialized failure instead and publishes nothing.
 */
package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.ErrorCodes
import app.vehicle.store.StoreKeys

class ConnectionStop : BaseCommand() {

    override suspend fun execute(function: () -> Unit) {
        super.execute(function)
        Logger.debug("parameters: ${parameters()}")
        val facade = facadeReference()?.get() as? O2xService
        if (facade == null) {
            val error = ErrorCodes.facadeNotInitialized
            Logger.error(error.toString())
            setFailure(ErrorMapper.toFailure(error))
            // The callback runs only after the failure is set, and the return skips the publish
            // below.
            function()
            return
        }

        (facadeReference()?.get() as O2xService).eventHub().publish(StoreKeys.stopParametersKey(), parameters())
        setSuccess(mapOf())
        function()
    }
}
