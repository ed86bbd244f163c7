/*
 * Turns a no-argument callback into a function object that logs a debug success line and then
 * calls the callback once per invocation.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class GpsSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
