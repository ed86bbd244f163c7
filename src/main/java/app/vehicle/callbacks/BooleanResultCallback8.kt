/*
 * Wraps a Boolean callback so that each call logs the value first, then forwards it unchanged to
 * the wrapped function.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class BooleanResultCallback8(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        handleResult(value)
    }

    fun handleResult(value: Boolean) {
        Logger.log("<<< result($value)")
        callback(value)
    }
}
