/*
 * Writes one info log line per success, then runs the wrapped callback; calling the object as a
 * function does the same.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class ServiceSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
