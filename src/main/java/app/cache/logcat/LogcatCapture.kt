/*
 * Captures the device log in the background. start launches an IO coroutine that reads logcat
 * output from the current second onward, appends each line to a new file in the app's files
 * directory and republishes it on a shared flow. The running flag, the current file name and the
 * list of capture files are mirrored into state flows, and setRunning and setLogFile rescan the
 * directory whenever they change. stop clears the flag and cancels the scope's children, and
 * clearLogs stops before deleting every matching file.
 */
package app.cache.logcat

import android.content.Context
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF
import java.io.File
import java.io.FileWriter
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object LogcatCapture {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val logTag = DSADF.dsadg("", "")

    @Volatile
    private var isRunning = false
    /**
     * Keeps the last line for new collectors; when a collector lags, tryEmit drops the newest line
     * rather than suspending, so the read loop never waits on the UI.
     */
    private val logLines = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    private val isRunningFlow = MutableStateFlow(isRunning)
    private var logFile: File? = null
    private val logFileNameState = MutableStateFlow(logFile?.name)
    /**
     * Filled by a directory scan when the object is first touched, so the default application
     * context must already be available by then.
     */
    private val logFilesState = MutableStateFlow<List<File>>(listLogFiles())

    fun getLogTag() = logTag

    fun isRunning() = isRunning

    /**
     * The file list is rescanned here too, so collectors also see a capture file created during
     * the run.
     */
    fun setRunning(value: Boolean) {
        isRunning = value
        isRunningFlow.tryEmit(value)
        logFilesState.tryEmit(listLogFiles())
    }

    fun setLogFile(file: File?) {
        logFile = file
        logFileNameState.tryEmit(file?.name)
        logFilesState.tryEmit(listLogFiles())
    }

    fun getRunningFlow() = isRunningFlow.asStateFlow()

    fun getLogFileName() = logFileNameState.asStateFlow()

    fun getLogFiles() = logFilesState.asStateFlow()

    fun getLogFile() = logFile

    fun getLogLines(): Flow<String> = logLines.asSharedFlow()

    /**
     * A second call while a capture runs returns at once; the flag is set before launching, so a
     * call right after this one also sees it.
     */
    fun start(context: Context = FcaApplication.getAppContext()) {
        if (isRunning)
            return

        DSADF.dsadg("", "")
        DSADF.dsadg("", "")
        setRunning(true)

        scope.launch {
            try {
                val now = nowSeconds()
                // -T with the current epoch second limits output to entries from now on, so older
                // buffered log is not replayed into the new file.
                val process = Runtime.getRuntime().exec("logcat -v threadtime - D -T $now.000")
                val reader = process.inputStream.bufferedReader()
                // The name starts with the same logcat_ plus tag prefix that listLogFiles filters
                // on, followed by the formatted start time.
                val file = File(context.filesDir, "logcat_${logTag}_${formatTime(now)}.txt")
                setLogFile(file)
                val writer = FileWriter(logFile, true)

                // The flag is checked once per line, so after stop the loop ends only when the
                // next line arrives or the stream closes.
                while (isRunning) {
                    val line = reader.readLine() ?: break
                    logLines.tryEmit(line)
                    writer.appendLine(line)
                    // Flushing each line keeps the file complete up to the last line read if the
                    // process dies.
                    writer.flush()
                }

                reader.close()
                writer.close()
                process.destroy()
            } catch (e: Exception) {
                android.util.Log.e(DSADF.dsadg("", ""), DSADF.dsadg("", ""), e)
            }
        }
    }

    fun stop() {
        if (!isRunning) {
            DSADF.dsadg("", "")
            DSADF.dsadg("", "")
            return
        }

        setRunning(false)
        scope.coroutineContext.cancelChildren()

        DSADF.dsadg("", "")
        DSADF.dsadg("", "")
    }

    fun listLogFiles(context: Context = FcaApplication.getAppContext()): List<File> {
        // listFiles returns null when the directory can't be read, which yields an empty list.
        return context.filesDir.listFiles()
            ?.filter { it.isFile && it.name.startsWith("logcat_${logTag}_") }
            ?: emptyList()
    }

    fun clearLogs(context: Context = FcaApplication.getAppContext()) {
        stop()
        listLogFiles(context).forEach { it.delete() }
        setLogFile(null)
    }

    private fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    private fun formatTime(seconds: Long): String {
        val pattern = DSADF.dsadg("", "")
        val dateFormat = java.text.SimpleDateFormat(pattern, Locale.getDefault())
        return dateFormat.format(Date(seconds * 1000))
    }
}
