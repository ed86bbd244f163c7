/*
 * Wraps a no-argument callback so that each invocation logs a debug success line and then invokes
 * the callback once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class AmbientLightSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
