/*
 * Error handler wrapper that writes the VCError through Logger.d, then calls the wrapped handler
 * with it.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackFourteen(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(it: VCError) = onError(it)

    fun onError(it: VCError) {
        Logger.d("<<< error($it)")
        callback(it)
    }
}
