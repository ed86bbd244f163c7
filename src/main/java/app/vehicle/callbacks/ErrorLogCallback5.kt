/*
 * Stands in for a (VCError) -> Unit handler: each error is logged at info level to the log sink,
 * then the same VCError object is passed to the wrapped handler.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlin.Unit

/**
 * A callback wrapper that logs an error message before executing the original callback.
 *
 * @property callback The original error callback to be executed after logging.
 */
class ErrorLogCallback5(private val callback: (VCError) -> Unit) : (VCError) -> Unit {

    /**
     * Logs an error message and invokes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    override fun invoke(error: VCError) {
        // Delegates to logError, which holds the whole behavior.
        logError(error)
    }

    /**
     * Logs an error message and executes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    fun logError(error: VCError) {
        // The error's toString is interpolated into the message, so how much detail the log shows
        // depends on VCError.
        Logger.LogSink.info("<<< error($error)")
        // The handler receives the same instance the wrapper got, once, after the log line is
        // written.
        callback.invoke(error)
    }

}
