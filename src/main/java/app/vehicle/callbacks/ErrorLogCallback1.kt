/*
 * Wraps an error callback that takes a VCError. Each call writes a warning-level line containing
 * the error to the log sink, then passes the same error object, unchanged, to the wrapped
 * callback.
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
class ErrorLogCallback1(private val callback: (VCError) -> Unit) : (VCError) -> Unit {

    /**
     * Logs an error message and invokes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    override fun invoke(error: VCError) {
        // Both entry points share one path, so the wrapper and logError log and forward
        // identically.
        logError(error)
    }

    /**
     * Logs an error message and executes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    fun logError(error: VCError) {
        // The error text comes from string interpolation, which uses VCError's toString. The line
        // is written at warning level.
        Logger.LogSink.warning("<<< error($error)")
        // Passes on the very same instance it was given. An exception from the callback reaches
        // whoever invoked the wrapper.
        callback.invoke(error)
    }

}
