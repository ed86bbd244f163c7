/*
 * Emits one info log line per success, then runs the wrapped callback; invoke and onSuccess behave
 * the same.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class TaskSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
