/*
 * Wraps a Boolean handler so that each result is logged with its true or false value, then
 * forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class BaBooleanCallbackC(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        handleBooleanResult(value)
    }

    fun handleBooleanResult(value: Boolean) {
        Logger.log("<<< result($value)")
        callback(value)
    }
}
