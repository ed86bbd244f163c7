/*
 * Can be used wherever a () -> Unit is expected; every call logs success, then runs the wrapped
 * callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackThree(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
