/*
 * Logs a debug success line, then runs the wrapped no-argument callback; each invocation triggers
 * the callback exactly once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class IntSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
