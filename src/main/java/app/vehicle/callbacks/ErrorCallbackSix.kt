/*
 * Error wrapper whose invoke delegates to onError, which logs the VCError and then calls the
 * wrapped handler with it.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackSix(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(it: VCError) = onError(it)

    fun onError(it: VCError) {
        Logger.d("<<< error($it)")
        callback(it)
    }
}
