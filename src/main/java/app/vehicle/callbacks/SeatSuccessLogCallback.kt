/*
 * Emits one info log line and then runs the wrapped success callback; invoke delegates to
 * onSuccess, so both paths log.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SeatSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
