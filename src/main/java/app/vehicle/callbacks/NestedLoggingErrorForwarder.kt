/*
 * Behaves the same as LoggingErrorForwarder: each error is logged at info level, then passed on
 * unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class NestedLoggingErrorForwarder(private val onError: (VCError) -> Unit) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        logAndForwardError(error)
    }

    fun logAndForwardError(error: VCError) {
        Logger.sink.info("<<< error: $error")
        onError(error)
    }
}
