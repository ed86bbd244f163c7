/*
 * Writes a debug success line and then runs the wrapped no-argument callback, once per invocation
 * of invoke or notifySuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class ResetSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
