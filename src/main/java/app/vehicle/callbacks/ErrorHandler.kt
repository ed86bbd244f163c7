/*
 * Wraps a VCError callback, logging each error before forwarding it.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ErrorHandler(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    /**
     * Calling the object as a function behaves the same as calling handleError directly.
     */
    override fun invoke(error: VCError) {
        handleError(error)
    }

    fun handleError(error: VCError) {
        Logger.log("<<< error($error)")
        callback(error)
    }
}
