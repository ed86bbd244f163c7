/*
 * Passes each Int result to Logger.d, then forwards the same value to the wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class IntResultCallbackOne(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(it: Int) = onResult(it)

    fun onResult(it: Int) {
        Logger.d("<<< result($it)")
        callback(it)
    }
}
