/*
 * Runs the wrapped callback after a Logger.d success line and keeps no state between calls.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackSeven(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
