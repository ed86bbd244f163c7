/*
 * Wraps an error handler as a function value; invoke and onError both pass the VCError to
 * Logger.d, then forward it unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

class ErrorCallbackOne(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
         override fun invoke(it: VCError) = onError(it)
        fun onError(it: VCError) {
            Logger.d("<<< error($it)")
            callback(it)
        }
}
