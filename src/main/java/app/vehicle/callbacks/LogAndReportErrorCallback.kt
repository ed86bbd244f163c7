/*
 * Logs an error at debug level with a "<<< error:" prefix, then passes the same error object on to
 * onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class LogAndReportErrorCallback(
    private val onError: (VCError) -> Unit,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        onError(error)
    }
}
