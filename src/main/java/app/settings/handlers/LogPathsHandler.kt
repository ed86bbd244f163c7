package app.settings.handlers

import app.command.logging.LogFileStore
import app.command.logging.logFiles
import app.common.logging.Logger
import app.command.coroutine.BaseCommand

/**
 * Get log files info command.
 * The response is a list of paths to the logs file.
 */
class LogPathsHandler(private val logger: LogFileStore = Logger.LogSink) : BaseCommand() {

    override suspend fun execute(callback: () -> Unit) {
        Logger.LogSink.debug("")
        // Lists the absolute path of every file the store reports; an empty store replies an empty
        // list.
        replyMap(mapOf("logPaths" to logger.logFiles().map { it.absolutePath }))
        callback()
    }

}
