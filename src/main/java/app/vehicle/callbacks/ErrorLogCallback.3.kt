/*
 * Adapts an ActionCallback into a VCError handler: each error is written to the log with an arrow
 * prefix, then passed unchanged to the callback's onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.ActionCallback

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ErrorLogCallback(
    private val callback: ActionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.log("<<< error: $error")
        callback.onError(error)
    }
}
