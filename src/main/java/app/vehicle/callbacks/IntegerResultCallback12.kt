/*
 * Wraps an Int callback: each call logs the value, then passes it unchanged to the wrapped
 * function.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class IntegerResultCallback12(
    private val callback: (Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        handleResult(value)
    }

    fun handleResult(value: Int) {
        Logger.log("<<< result($value)")
        callback(value)
    }
}
