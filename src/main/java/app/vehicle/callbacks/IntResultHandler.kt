/*
 * Wraps an Int callback so each result is logged first, then passed on unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class IntResultHandler(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(result: Int) {
        handleResult(result)
    }

    fun handleResult(result: Int) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
