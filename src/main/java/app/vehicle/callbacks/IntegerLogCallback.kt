/*
 * Logs a nullable Int result at info level, null shown as "null", then forwards it unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class IntegerLogCallback(private val callback: (Int?) -> Unit) : (Int?) -> Unit {
    override fun invoke(item: Int?) {
        return this.onResult(item)
    }

    fun onResult(result: Int?) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
