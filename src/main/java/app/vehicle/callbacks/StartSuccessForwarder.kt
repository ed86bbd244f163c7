/*
 * Logs a debug success line each time it is invoked, then calls the wrapped no-argument callback
 * once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class StartSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        notifySuccess()
    }

    /**
     * Forwards a success acknowledgment to the outer callback.
     */
    fun notifySuccess() {
        Logger.sink.debug("<<< success()")
        callback.invoke()
    }
}
