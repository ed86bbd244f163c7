/*
 * Gives the VCError's string form to Logger.d, then hands the same object to the wrapped handler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackSeven(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(it: VCError) = onError(it)

    fun onError(it: VCError) {
        Logger.d("<<< error($it)")
        callback(it)
    }
}
