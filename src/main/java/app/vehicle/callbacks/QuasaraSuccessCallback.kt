/*
 * Logs a bare arrow marker and then calls the ActionCallback's onSuccess. It serves as the success
 * path of ackTrip.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.ActionCallback

internal class QuasaraSuccessCallback(
    private val callback: ActionCallback
) : () -> Unit {
    override fun invoke() {
        Logger.log("<<< ")
        callback.onSuccess()
    }
}
