/*
 * Wraps a (VCError) -> Unit callback so every reported error is first written as an info line to
 * the log sink and then handed, unchanged, to the original callback.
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
class ErrorLogCallback2(private val callback: (VCError) -> Unit) : (VCError) -> Unit {

    /**
     * Logs an error message and invokes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    override fun invoke(error: VCError) {
        // Delegates, so calling the wrapper or calling logError directly gives the same log line
        // and the same forwarding.
        logError(error)
    }

    /**
     * Logs an error message and executes the original callback.
     *
     * @param error The error to be logged and passed to the original callback.
     */
    fun logError(error: VCError) {
        // The message embeds the error through string interpolation, so its text is whatever
        // VCError's toString returns. It is written at info level.
        Logger.LogSink.info("<<< error($error)")
        // Runs only after the log line is written, so a callback that throws still leaves the
        // error on record.
        callback.invoke(error)
    }

}
