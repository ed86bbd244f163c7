/*
 * Forwards each VCError to the wrapped handler after a Logger.d call; invoke and onError behave
 * identically.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackNine(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(it: VCError) = onError(it)

    fun onError(it: VCError) {
        Logger.d("<<< error($it)")
        callback(it)
    }
}
