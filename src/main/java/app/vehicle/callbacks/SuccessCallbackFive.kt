/*
 * Each call, through invoke or onSuccess, logs success once and runs the wrapped callback once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackFive(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
