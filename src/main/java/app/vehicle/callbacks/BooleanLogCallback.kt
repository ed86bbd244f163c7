/*
 * Logs each Boolean result at info level, then forwards the same value to the wrapped callback;
 * invoke delegates to onResult.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class BooleanLogCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(item: Boolean) {
        return this.onResult(item)
    }

    fun onResult(result: Boolean) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
