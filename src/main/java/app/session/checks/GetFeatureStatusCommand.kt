/*
 * Reports whether the O2x service is started, as a map with the single key o2x, or sends the
 * facade error when the session reference holds no O2xService; the callback runs after either
 * reply.
 */
package app.session.checks

import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.o2x.getState
import app.o2x.isStarted
import app.vehicle.store.ErrorCodes
import app.command.error.CommandException
import app.common.logging.Logger
import app.command.error.ErrorMapper

class GetFeatureStatusCommand: BaseCommand() {

    override suspend fun execute(callback: () -> Unit) {
        super.execute(callback)
        Logger.debug("parameters: $parameters")
        // check session
        val session: O2xService = this.sessionRef?.get() as? O2xService
            ?: run {
              val errorCode: CommandException = ErrorCodes.facadeNotInitialized
              Logger.error("$errorCode".toString())
              sendError(error = ErrorMapper.map(errorCode))
              callback()
              return
            }

        // The flag is read from the session state at call time, and no parameters are needed.
        val data: Map<String, Any?> =
                mapOf(Pair("o2x", session.getState().isStarted()))
        sendResult(data)
        callback()
    }
}
