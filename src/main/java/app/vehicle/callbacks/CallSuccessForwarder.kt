/*
 * Each invocation writes a debug log line and then runs the wrapped no-argument callback once,
 * always in that order.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class CallSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
