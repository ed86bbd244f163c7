/*
 * Wraps a no-argument callback so each call writes a success line to the log sink before running
 * it. An instance can be used wherever a () -> Unit is expected.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a success message before executing the original callback.
 *
 * @property callback The original success callback to be executed after logging.
 */
class SuccessLogCallback1(private val callback: () -> Unit) : () -> Unit {

    /**
     * Logs a success message and invokes the original callback.
     */
    override fun invoke() {
        // Invoking the wrapper and calling logSuccess directly do exactly the same work.
        logSuccess()
    }

    /**
     * Logs a success message and executes the original callback.
     */
    fun logSuccess() {
        Logger.LogSink.info("<<< success()")
        // Runs after logging, so the log line is written even if this callback throws.
        callback.invoke()
    }

}
