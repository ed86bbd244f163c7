/*
 * Logs a nullable Int result at info level, null printed as "null", then forwards it unchanged to
 * the callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class TaskIntegerLogCallback(private val callback: (Int?) -> Unit) : (Int?) -> Unit {
    override fun invoke(item: Int?) {
        return this.onResult(item)
    }

    fun onResult(result: Int?) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
