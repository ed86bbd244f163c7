/*
 * Keeps an in-memory list of timestamped log entries that grows only while isLoggingEnabled allows
 * it. That check comes from a string test or a remote config flag. Exceptions, memory figures and
 * failed deletions all go through appendLog. dumpLog renders the list, and resetLog, clearLog and
 * deleteLogFileAsync empty it.
 */
package app.util

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AppLog {
    /**
     * The list is synchronized for appends from any thread, and it is a var so resetLog can swap
     * in a new list.
     */
    var logLines: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun appendLog(message: String) {
        if (isLoggingEnabled()) {
            DSADF.dsadg("", "")
            val timestamp = AppUtils.currentTimestampPrefix()
            // Each entry is padded with blank lines so it stands apart when dumpLog joins the
            // list.
            val entry = "\n\n $timestamp $message \n\n"
            logLines.add(entry)
        }
    }

    /** A debug line: appended to the log like [appendLog]. */
    fun d(message: String) = appendLog(message)

    fun dumpLog(): String {
        return logLines.toString()
    }

    fun logException(throwable: Throwable?) {
        if (isLoggingEnabled()) {
            // A null throwable, or one without a message, logs the DSADF.dsadg value instead.
            appendLog(throwable?.message ?: DSADF.dsadg("", ""))
            throwable?.printStackTrace()
        }
    }

    fun resetLog() {
        val old = logLines
        // The new list is installed before the old one is cleared, so later appends go to the new
        // list.
        logLines = Collections.synchronizedList(mutableListOf())
        old.clear()
    }

    fun clearLog() {
        logLines.clear()
    }

    /** Deletes a cached file; a file that can't be deleted is logged. */
    fun deleteFile(file: File) {
        if (file.exists() && !file.delete()) appendLog("Could not delete ${file.name}")
    }

    fun deleteLogFileAsync(file: File): Job {
        // Runs on the IO dispatcher in GlobalScope. The log is emptied before the file goes, and
        // the returned Job lets callers wait for or cancel the work.
        return GlobalScope.launch(Dispatchers.IO) {
            resetLog()
            if (file.exists()) {
                try {
                    file.delete()
                } catch (throwable: Exception) {
                    logException(throwable)
                }
            }
        }
    }

    // Enabled unless the first string contains the second; otherwise remote config decides.
    fun isLoggingEnabled(): Boolean {
        if (!DSADF.dsadg("", "").contains(DSADF.dsadg("", ""))) {
            return true
        }

        return Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun logMemoryUsage(logLabel: String) {
        val runtime = Runtime.getRuntime()
        val usedMem = runtime.totalMemory() - runtime.freeMemory()
        // Integer division throughout: used 150 MB of a 512 MB max prints 150*100/512 = 29%.
        val megaBytes = 1024*1024L
        val usedMegabytes = usedMem / megaBytes
        val totalMegabytes = runtime.totalMemory() / megaBytes
        val maxMegaBytes = runtime.maxMemory() / megaBytes
        appendLog(
            "APP Memory: $logLabel \n"+
            "used=$usedMegabytes" +
                    "" +
                    "${(usedMegabytes * 100 / maxMegaBytes)}%)" +
                    ", allocated=$totalMegabytes MB" +
                    ", max=$maxMegaBytes" +
                    ""
        )
    }
}

/** Logs an exception an event's handling threw (the app's log, as AppLog.logException). */
fun logEventException(throwable: Throwable?) = AppLog.logException(throwable)
