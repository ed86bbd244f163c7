package app.settings.logs

import app.command.model.LogEntry
import app.settings.plugin.LogStore

/**
 * In-memory store of log entries, newest first.
 */
class LogBuffer: LogStore {
    var logs = mutableListOf<LogEntry>()

    override fun add(log: LogEntry) {
        // Inserting at index 0 keeps the newest entry first.
        logs.add(0, log)
    }
    override fun entries(): MutableList<LogEntry> {
        return logs
    }
}
