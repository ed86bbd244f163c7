/*
 * Logs each Double result at info level, then passes the same value to the wrapped callback;
 * invoke delegates to onResult.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class DoubleLogCallback(private val callback: (Double) -> Unit) : (Double) -> Unit {
    override fun invoke(item: Double) {
        return this.onResult(item)
    }

    fun onResult(result: Double) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
