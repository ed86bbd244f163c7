/*
 * Can stand in for any no-argument callback: it records a success line in the log sink, then runs
 * the original, and keeps the () -> Unit type.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a success message before executing the original callback.
 *
 * @property callback The original success callback to be executed after logging.
 */
class SuccessLogCallback2(private val callback: () -> Unit) : () -> Unit {

    /**
     * Logs a success message and invokes the original callback.
     */
    override fun invoke() {
        // Delegating keeps one code path for both invoke and logSuccess.
        logSuccess()
    }

    /**
     * Logs a success message and executes the original callback.
     */
    fun logSuccess() {
        // Logging comes first, so if the log call itself throws, the wrapped callback is never
        // reached.
        Logger.LogSink.info("<<< success()")
        callback.invoke()
    }

}
