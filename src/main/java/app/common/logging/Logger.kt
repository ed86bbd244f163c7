/*
 * Collects the app's log calls under many names and levels, and routes each one through the
 * private write method. Each public method only picks a priority, a tag and the message text.
 * write adds any throwable's stack trace, prints the result to the Android log and then hands the
 * same text to LogConfigurator.record. LogSink and the sink, logSink and instance fields are other
 * routes into these same methods.
 */
package app.common.logging

import android.util.Log
import app.command.logging.LogConfigurator

/** The app's log: every message goes to the device log under the caller's tag or the app's own. */
object Logger {

    /**
     * This default tag is used by every method except i(tag, …), h and e, which take the caller's
     * tag.
     */
    private const val TAG = "MyUconnect"

    /** The log as a sink that a caller can hand on. */
    object LogSink {
        /**
         * Each LogSink member forwards to the Logger method of the same name, so it logs at the
         * same priority and tag.
         */
        fun log(message: String) = Logger.log(message)

        fun info(message: String) = Logger.info(message)

        fun debug(message: String) = Logger.debug(message)

        fun warn(message: String) = Logger.warn(message)

        fun warning(message: String) = Logger.warning(message)

        fun error(message: String) = Logger.error(message)

        fun error(throwable: Throwable) = Logger.error(throwable)

        fun error(throwable: Throwable, message: String) = Logger.error(throwable, message)
    }

    /**
     * sink and logSink both refer to the one LogSink object.
     */
    @JvmField
    val sink: LogSink = LogSink

    @JvmField
    val logSink: LogSink = LogSink

    /** The object itself, for callers that reach the log through an instance. */
    @JvmField
    val instance: Logger = this

    fun log(message: String) = write(Log.DEBUG, TAG, message)

    /**
     * If the throwable has a null message, the entry starts with an empty line, followed by the
     * stack trace.
     */
    fun log(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message.orEmpty(), throwable)

    fun d(message: String) = write(Log.DEBUG, TAG, message)

    fun debug(message: String) = write(Log.DEBUG, TAG, message)

    fun info(message: String) = write(Log.INFO, TAG, message)

    fun logInfo(message: String) = write(Log.INFO, TAG, message)

    fun i(tag: String, message: String) = write(Log.INFO, tag, message)

    fun i(throwable: Throwable, message: String) = write(Log.INFO, TAG, message, throwable)

    fun warn(message: String) = write(Log.WARN, TAG, message)

    fun warn(throwable: Throwable, message: String) = write(Log.WARN, TAG, message, throwable)

    fun error(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message.orEmpty(), throwable)

    fun error(message: String) = write(Log.ERROR, TAG, message)

    fun error(throwable: Throwable, message: String) = write(Log.ERROR, TAG, message, throwable)

    fun exception(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message.orEmpty(), throwable)

    fun exception(throwable: Throwable, message: String) = write(Log.ERROR, TAG, message, throwable)

    fun v(throwable: Throwable) = write(Log.VERBOSE, TAG, throwable.message.orEmpty(), throwable)

    fun trace(message: String) = write(Log.VERBOSE, TAG, message)

    fun verbose(message: String) = write(Log.VERBOSE, TAG, message)

    fun warning(message: String) = write(Log.WARN, TAG, message)

    fun appendLog(message: String) = write(Log.DEBUG, TAG, message)

    /**
     * header("Sync") writes "==== Sync ====" at INFO.
     */
    fun header(message: String) = write(Log.INFO, TAG, "==== $message ====")

    fun h(tag: String, message: String) = write(Log.INFO, tag, "==== $message ====")

    /**
     * The ">>> " and "<<< " prefixes tell outgoing and incoming lines apart in the log.
     */
    fun logRequest(message: String) = write(Log.DEBUG, TAG, ">>> $message")

    fun logResponse(message: String) = write(Log.DEBUG, TAG, "<<< $message")

    /** Logs the message with the memory the process uses now. */
    fun logMemoryUsage(message: String) {
        val runtime = Runtime.getRuntime()
        // Used memory is total minus free, in whole KB. For example, total 8388608 bytes minus
        // free 2097152 bytes gives 6144 KB.
        val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
        write(Log.DEBUG, TAG, "$message: ${usedKb} KB used of ${runtime.maxMemory() / 1024} KB")
    }

    fun logError(message: String) = write(Log.ERROR, TAG, message)

    fun logError(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message.orEmpty(), throwable)

    fun logError(throwable: Throwable, message: String) = write(Log.ERROR, TAG, message, throwable)

    fun logException(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message.orEmpty(), throwable)

    /**
     * The throwable's message is appended right after message, with no separator. For example,
     * "Failed" and "timeout" give "Failedtimeout".
     */
    fun logException(throwable: Throwable, message: String) = write(Log.ERROR, TAG, message + throwable.message.orEmpty(), throwable)

    /**
     * When exception is left null, only the message is written.
     */
    fun e(tag: String, message: String, exception: Throwable? = null) = write(Log.ERROR, tag, message, exception)

    private fun write(priority: Int, tag: String, message: String, throwable: Throwable? = null) {
        // With a throwable, the text becomes the message, a newline, then the full trace, all in
        // one entry.
        val text = if (throwable != null) message + '\n' + Log.getStackTraceString(throwable) else message
        Log.println(priority, tag, text)
        // The recorder runs after the device log and receives the same priority, tag and finished
        // text, trace included.
        LogConfigurator.record(priority, tag, text)
    }
}
