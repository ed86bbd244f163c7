/*
 * Wraps a no-argument success callback: each invocation writes a debug log line, then calls the
 * wrapped callback exactly once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class PrivacySuccessForwarder(private val callback: () -> Unit) : () -> Unit {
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
