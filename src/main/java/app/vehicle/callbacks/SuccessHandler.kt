/*
 * Wraps a no-argument callback, logging each success signal before the wrapped callback runs.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessHandler(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        handleSuccess()
    }

    fun handleSuccess() {
        Logger.log("<<< success()")
        callback()
    }
}
