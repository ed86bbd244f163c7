/*
 * Success wrapper that logs via Logger.d, then runs the wrapped callback; invoke delegates to
 * onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackNine(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
