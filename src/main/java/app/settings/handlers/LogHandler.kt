package app.settings.handlers

import app.command.coroutine.BaseCommand
import app.common.logging.Logger
import app.settings.plugin.LogStore

/**
 * Get log command.
 * The response lists the entries of the settings plugin's log store, newest first.
 */
class LogHandler(private val logStore: LogStore) : BaseCommand() {

    override suspend fun execute(callback: () -> Unit) {
        Logger.LogSink.debug("")
        replyMap(mapOf("logs" to logStore.entries().toList().map { it.toMap() }))
        callback()
    }
}
