/*
 * Wraps a string callback so each result is logged first, then passed on unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class StringResultHandler(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(result: String) {
        handleResult(result)
    }

    fun handleResult(result: String) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
