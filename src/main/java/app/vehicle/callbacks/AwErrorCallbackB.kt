/*
 * Wraps an error handler so each VCError is logged first and then forwarded; invoke and
 * handleError do the same thing.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class AwErrorCallbackB(
    private val callback: (VCError) -> Unit
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        handleError(error)
    }

    fun handleError(error: VCError) {
        Logger.log("<<< error($error)")
        callback(error)
    }
}
