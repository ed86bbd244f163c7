/*
 * Records a success line in the log sink each time it is invoked, then calls the no-argument
 * callback it wraps. It stands in for that callback as a () -> Unit.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a success message before executing the original callback.
 *
 * @property callback The original success callback to be executed after logging.
 */
class SuccessLogCallback4(private val callback: (() -> Unit)) : (() -> Unit) {

    /**
     * Logs a success message and invokes the original callback.
     */
    override fun invoke() {
        // Delegates so that invoke and logSuccess cannot drift apart.
        logSuccess()
    }

    /**
     * Logs a success message and executes the original callback.
     */
    fun logSuccess() {
        Logger.LogSink.info("<<< success()")
        // Called after the log write, so a failure in the log call would skip it.
        callback.invoke()
    }

}
