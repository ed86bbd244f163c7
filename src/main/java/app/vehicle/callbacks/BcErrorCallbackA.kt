/*
 * Wraps an error handler. Each VCError is written through Logger.logError, unlike Logger.log in
 * the sibling wrappers, and then forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class BcErrorCallbackA(
    private val callback: (VCError) -> Unit
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        handleError(error)
    }

    fun handleError(error: VCError) {
        Logger.logError("<<< error($error)")
        callback(error)
    }
}
