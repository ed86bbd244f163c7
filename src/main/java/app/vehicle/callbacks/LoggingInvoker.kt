/*
 * Logs a fixed marker line, then runs onDone.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class LoggingInvoker(private val onDone: () -> Unit) : () -> Unit {

    override fun invoke() {
        logAndInvoke()
    }

    fun logAndInvoke() {
        Logger.sink.info("<<< ")
        onDone()
    }
}
