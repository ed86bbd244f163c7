/*
 * Logs each Int count at debug level, then forwards the same value unchanged to the wrapped
 * callback, whether through invoke or notifyResult.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class CountResultForwarder(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(result: Int) {
        notifyResult(result)
    }

    /**
     * Forwards an integer result to the outer callback.
     */
    fun notifyResult(result: Int) {
        Logger.sink.debug("<<< result($result)")
        callback.invoke(result)
    }
}
