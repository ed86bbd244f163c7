/*
 * Every call sends a success line to Logger.d first, then runs the wrapped no-argument callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackTen(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
