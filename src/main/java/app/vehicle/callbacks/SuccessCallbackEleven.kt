/*
 * Logs success, then runs the wrapped callback; it can be used anywhere a () -> Unit is accepted.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackEleven(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
