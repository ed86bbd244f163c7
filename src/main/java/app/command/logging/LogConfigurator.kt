package app.command.logging

import android.util.Log
import app.command.connectivity.BaseConnectivityHandler
import app.command.events.ConnectivityMonitor
import app.command.events.ConnectivityState
import app.command.model.LogEntry
import app.common.logging.Logger
import com.inetpsa.mmx.foundation.tools.LogLevel
import com.inetpsa.mmx.foundation.tools.NewLogFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The app's log as the store of its log files. */
typealias LogFileStore = Logger.LogSink

/** The log files, oldest first. */
fun LogFileStore.logFiles(): List<File> = LogConfigurator.logFiles()

/** The log's file settings; the plugin's own files directory holds the files. */
fun BaseConnectivityHandler.logConfigurator(): LogConfigurator = LogConfigurator.attach(context.filesDir)

/**
 * Keeps the log lines the configured [LogLevel] lets through in files under the app's files
 * directory: one file per app launch, per day or per [timeDuration] minutes ([NewLogFile]), at most
 * maxFiles of them (the oldest go first). Each kept line is also published as
 * [ConnectivityState.Event.Changed], which the settings plugin stores.
 */
object LogConfigurator {

    private const val DIRECTORY = "logs"
    private const val PREFIX = "log_"
    private const val SUFFIX = ".txt"

    private var directory: File? = null
    private var logLevel: LogLevel = LogLevel.High
    private var newLogFile: NewLogFile = NewLogFile.AppLaunch
    private var timeDuration: Int = 1440
    private var maxFiles: Int = 7
    private var currentFile: File? = null
    private var currentStart: Long = 0L
    private val publishing = ThreadLocal<Boolean>()

    @Synchronized
    fun attach(filesDir: File): LogConfigurator {
        if (directory == null) directory = File(filesDir, DIRECTORY)
        return this
    }

    @Synchronized
    fun configure(logLevel: LogLevel, newLogFile: NewLogFile, timeDuration: Int, maxFiles: Int) {
        if (newLogFile != this.newLogFile || timeDuration != this.timeDuration) currentFile = null
        this.logLevel = logLevel
        this.newLogFile = newLogFile
        this.timeDuration = timeDuration
        this.maxFiles = maxFiles
        prune()
    }

    @Synchronized
    fun logFiles(): List<File> =
        directory?.listFiles { file -> file.name.startsWith(PREFIX) && file.name.endsWith(SUFFIX) }
            ?.sortedBy { it.name }
            .orEmpty()

    /** Keeps one line of the log (android.util.Log priority) when the level lets it through. */
    fun record(priority: Int, tag: String, message: String) {
        if (!keeps(priority)) return
        val entry = LogEntry(System.currentTimeMillis(), levelName(priority), tag, message)
        write(entry)
        // A subscriber that logs while handling the entry does not publish again.
        if (publishing.get() == true) return
        publishing.set(true)
        try {
            ConnectivityMonitor.publish(ConnectivityState.Event.Changed(entry))
        } finally {
            publishing.set(false)
        }
    }

    private fun keeps(priority: Int): Boolean = when (logLevel) {
        LogLevel.High -> true
        LogLevel.Medium -> priority >= Log.INFO
        LogLevel.Low -> priority >= Log.WARN
        LogLevel.None -> false
    }

    private fun levelName(priority: Int): String = when (priority) {
        Log.VERBOSE -> "VERBOSE"
        Log.DEBUG -> "DEBUG"
        Log.INFO -> "INFO"
        Log.WARN -> "WARN"
        else -> "ERROR"
    }

    @Synchronized
    private fun write(entry: LogEntry) {
        try {
            val file = fileFor(entry.date) ?: return
            file.appendText("${format(entry.date, "yyyy-MM-dd HH:mm:ss.SSS")} ${entry.level} ${entry.tag}: ${entry.message}\n")
        } catch (e: java.io.IOException) {
            currentFile = null
        }
    }

    private fun fileFor(now: Long): File? {
        val dir = directory ?: return null
        val current = currentFile
        val expired = current == null || when (newLogFile) {
            NewLogFile.AppLaunch -> false
            NewLogFile.Duration -> now - currentStart >= timeDuration * 60_000L
            NewLogFile.Day -> !sameDay(now, currentStart)
        }
        if (!expired) return current
        if (!dir.isDirectory && !dir.mkdirs()) return null
        currentStart = now
        return File(dir, PREFIX + format(now, "yyyyMMdd_HHmmss_SSS") + SUFFIX).also {
            currentFile = it
            it.createNewFile()
            prune()
        }
    }

    private fun prune() {
        val files = logFiles()
        if (files.size > maxFiles) files.take(files.size - maxFiles.coerceAtLeast(0)).forEach { it.delete() }
    }

    private fun sameDay(a: Long, b: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = a }
        val second = Calendar.getInstance().apply { timeInMillis = b }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    private fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(time))
}
