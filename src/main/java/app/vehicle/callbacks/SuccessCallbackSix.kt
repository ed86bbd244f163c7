/*
 * Wraps a no-argument callback so that every call is preceded by a success line sent to Logger.d.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackSix(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
