/*
 * Success wrapper: one Logger.d call per call, made before the wrapped callback runs.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackFour(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()

    fun onSuccess() {
        Logger.d("<<< success()")
        callback()
    }
}
