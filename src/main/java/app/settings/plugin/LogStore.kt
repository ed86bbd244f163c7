package app.settings.plugin

import app.command.model.LogEntry

/** Where the settings plugin keeps the log entries it is notified of. */
interface LogStore {
    fun add(log: LogEntry)
    fun entries(): MutableList<LogEntry>
}
