/*
 * Logs each Int result at debug level and forwards it unchanged; zero and negative values pass
 * through to the wrapped callback like any other.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class IntResultForwarder(private val callback: (Int) -> Unit) : (Int) -> Unit {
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
