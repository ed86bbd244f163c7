/*
 * Turns a plain () -> Unit into a logged one: each call records a success line in the log sink,
 * then runs the wrapped function once.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a success message before executing the original callback.
 *
 * @property callback The original success callback to be executed after logging.
 */
class SuccessLogCallback3(private val callback: (() -> Unit)) : (() -> Unit) {

    /**
     * Logs a success message and invokes the original callback.
     */
    override fun invoke() {
        // Behaves the same as calling logSuccess directly.
        logSuccess()
    }

    /**
     * Logs a success message and executes the original callback.
     */
    fun logSuccess() {
        Logger.LogSink.info("<<< success()")
        // The wrapped callback runs exactly once per call, after the log line.
        callback.invoke()
    }

}
