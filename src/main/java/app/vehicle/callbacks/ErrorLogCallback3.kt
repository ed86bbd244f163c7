/*
 * Decorates an error callback. The wrapper, usable as a (VCError) -> Unit, logs each error at info
 * level and then passes the same VCError to the callback it was built with.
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
class ErrorLogCallback3(private val callback: ((VCError) -> Unit)) : (VCError) -> Unit {

    /**
     * Logs an error message and invokes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    override fun invoke(error: VCError) {
        // All logging and forwarding happens in logError; invoke adds nothing of its own.
        logError(error)
    }

    /**
     * Logs an error message and executes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    fun logError(error: VCError) {
        // For an error whose toString gives "X", the line reads "<<< error(X)".
        Logger.LogSink.info("<<< error($error)")
        // Nothing is caught here, so any exception from the callback propagates to the caller of
        // the wrapper.
        callback.invoke(error)
    }

}
