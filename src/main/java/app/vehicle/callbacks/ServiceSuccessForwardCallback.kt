/*
 * Logs success at info level and then runs the wrapped no-argument callback, whether reached
 * through invoke or onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class ServiceSuccessForwardCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        return this.onSuccess()
    }

    fun onSuccess() {
        Logger.info("<<< success()")
        this.callback()
    }
}
