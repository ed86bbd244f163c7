/*
 * Implements () -> Unit by logging success, then delegating to the wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackEight(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
