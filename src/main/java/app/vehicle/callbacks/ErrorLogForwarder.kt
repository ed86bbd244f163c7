/*
 * Wraps an error lambda so that each VCError is written to the log first and then handed to that
 * lambda unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ErrorLogForwarder(
    private val onError: (VCError) -> Unit
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.log("<<< error: $error")
        onError(error)
    }
}
