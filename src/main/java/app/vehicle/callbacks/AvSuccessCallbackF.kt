/*
 * Wraps a no-argument handler so that each success is logged and then forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class AvSuccessCallbackF(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        handleSuccess()
    }

    fun handleSuccess() {
        Logger.log("<<< success()")
        callback()
    }
}
