/*
 * Logs a success line at info level and then runs the wrapped callback; invoke routes through
 * onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class StopSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
