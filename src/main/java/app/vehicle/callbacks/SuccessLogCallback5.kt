/*
 * Wraps a () -> Unit so every call first logs a success line to the log sink, then runs the
 * wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a success message before executing the original callback.
 *
 * @property callback The original success callback to be executed after logging.
 */
class SuccessLogCallback5(private val callback: (() -> Unit)) : (() -> Unit) {

    /**
     * Logs a success message and invokes the original callback.
     */
    override fun invoke() {
        // Calling the wrapper or calling logSuccess directly does the same work.
        logSuccess()
    }

    /**
     * Logs a success message and executes the original callback.
     */
    fun logSuccess() {
        Logger.LogSink.info("<<< success()")
        // Comes after the log write, so the success line appears even if this callback throws.
        callback.invoke()
    }

}
