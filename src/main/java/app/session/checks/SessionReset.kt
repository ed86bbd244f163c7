/*
 * Resets the session through the O2xService. It publishes a cleared status and then an initial
 * status under the same status key, resets the controller when one is set, and reports an empty
 * success. A missing facade gives the facade-not-initialized failure, and none of these steps run.
 */
package app.session.checks

import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.vehicle.store.DataStatus
import app.vehicle.store.ErrorCodes
import app.vehicle.store.StoreKeys

class SessionReset : BaseCommand() {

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

        // Cleared goes out first, so initial is the second and last status published on the key.
        facade.eventHub().publish(StoreKeys.statusKey(), DataStatus.cleared())
        facade.eventHub().publish(StoreKeys.statusKey(), DataStatus.initial())
        // A null controller is skipped by the safe call, and the command still succeeds.
        facade.controller?.reset()
        setSuccess(mapOf())
        function()
    }
}
