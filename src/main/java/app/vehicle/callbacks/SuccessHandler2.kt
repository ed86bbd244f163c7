/*
 * Wraps a no-argument callback; each success is logged, then the wrapped callback runs.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessHandler2(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        handleSuccess()
    }

    fun handleSuccess() {
        Logger.log("<<< success()")
        callback()
    }
}
