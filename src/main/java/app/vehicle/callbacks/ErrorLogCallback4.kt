/*
 * Adapts an error handler so each VCError it receives is logged at info level before the handler
 * sees it. The wrapper is itself a (VCError) -> Unit and can be passed in the handler's place.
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
class ErrorLogCallback4(private val callback: (VCError) -> Unit) : (VCError) -> Unit {

    /**
     * Logs an error message and invokes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    override fun invoke(error: VCError) {
        // Routes through logError so there is a single place that logs and forwards.
        logError(error)
    }

    /**
     * Logs an error message and executes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    fun logError(error: VCError) {
        // String interpolation turns the error into text through its toString, giving lines such
        // as "<<< error(X)".
        Logger.LogSink.info("<<< error($error)")
        // Forwarded after logging, with no exception handling. A handler that throws still leaves
        // the log entry, and its exception reaches the caller.
        callback.invoke(error)
    }

}
