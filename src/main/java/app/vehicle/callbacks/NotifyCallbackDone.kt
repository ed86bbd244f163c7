/*
 * Adapts a CommandCallback to a no-argument function: it logs "<<< " at debug level, then calls
 * the callback's onComplete.
 */
package app.vehicle.callbacks

import app.vehicle.connection.CommandCallback
import app.common.logging.Logger

internal class NotifyCallbackDone(
    private val callback: CommandCallback,
) : () -> Unit {
    override fun invoke() {
        Logger.debug("<<< ")
        callback.onComplete()
    }
}
