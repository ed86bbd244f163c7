/*
 * Logs each Boolean result, true or false alike, via Logger.d, then forwards it unchanged to the
 * wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class BooleanResultCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
         override fun invoke(it: Boolean) =  onResult(it)
        fun onResult(it: Boolean) {
            Logger.d("<<< result($it)")
            callback(it)
        }
}
