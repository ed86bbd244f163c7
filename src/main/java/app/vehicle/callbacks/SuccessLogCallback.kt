/*
 * Logs a success line at info level, then runs the wrapped no-argument callback; invoke and
 * onSuccess behave the same.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
