/*
 * Writes one info log line per success and then runs the wrapped callback, via either invoke or
 * onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class ActionSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
