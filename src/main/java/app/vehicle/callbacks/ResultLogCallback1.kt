/*
 * Wraps a callback that receives an Int result. Each call logs the value at info level to the log
 * sink, then passes the same Int, unchanged, to the wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import kotlin.Unit

/**
 * A callback wrapper that logs a result message before executing the original callback.
 *
 * @property callback The original result callback to be executed after logging.
 */
class ResultLogCallback1(private val callback: ((Int) -> Unit)) : (Int) -> Unit {

    /**
     * Logs a result message and invokes the original callback.
     *
     * @param result The result to be logged and passed to the original callback.
     */
    override fun invoke(result: Int) {
        // One shared path, so the wrapper and logResult log and forward identically.
        logResult(result)
    }

    /**
     * Logs a result message and executes the original callback.
     *
     * @param result The result to be logged and passed to the original callback.
     */
    fun logResult(result: Int) {
        // The Int is written as decimal text: a result of 3 produces "<<< result(3)", and a
        // negative value keeps its minus sign.
        Logger.LogSink.info("<<< result($result)")
        // Any Int, including zero or a negative, is forwarded without checks once the log line is
        // written.
        callback.invoke(result)
    }

}
