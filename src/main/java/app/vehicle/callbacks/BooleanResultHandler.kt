/*
 * Wraps a Boolean callback so each result is logged first, then passed to it unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class BooleanResultHandler(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        handleResult(result)
    }

    fun handleResult(result: Boolean) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
