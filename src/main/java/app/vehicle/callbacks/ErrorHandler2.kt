/*
 * Wraps a VCError callback, logging each error before forwarding it; invoking the object calls
 * handleError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ErrorHandler2(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        handleError(error)
    }

    fun handleError(error: VCError) {
        Logger.log("<<< error($error)")
        callback(error)
    }
}
