/*
 * Wraps an error callback: invoke delegates to handleError, which logs the error before passing it
 * to the wrapped function.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ErrorCallback7(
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
