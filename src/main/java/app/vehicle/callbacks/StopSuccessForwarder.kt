/*
 * Each invocation logs a debug success line before running the wrapped no-argument callback
 * exactly once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class StopSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
