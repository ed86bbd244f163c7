/*
 * Implements (VCError) -> Unit: every error is passed to Logger.d, then to the wrapped handler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackEleven(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(it: VCError) = onError(it)

    fun onError(it: VCError) {
        Logger.d("<<< error($it)")
        callback(it)
    }
}
