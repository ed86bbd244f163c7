/*
 * Every invocation logs a debug success line and then calls the wrapped no-argument callback once,
 * in that order.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class SettingSuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
