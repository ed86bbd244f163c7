/*
 * Logs a success line via Logger.d, then runs the wrapped callback; invoke simply delegates to
 * onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackTwo(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
