/*
 * Logs success at info level, then runs the wrapped no-argument callback; invoke simply calls
 * onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class RadioSuccessLogCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
