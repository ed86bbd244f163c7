/*
 * Wraps a no-argument callback so that each invocation first logs a success line and then runs it.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackAlt11(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        handleSuccess()
    }

    fun handleSuccess() {
        Logger.log("<<< success()")
        callback()
    }
}
