package app.command.model

/** One line of the app's log: when ([date], ms since the epoch), its [level], [tag] and [message]. */
data class LogEntry(val date: Long, val level: String, val tag: String, val message: String) {
    fun toMap(): Map<String, Any> = mapOf("date" to date, "level" to level, "tag" to tag, "message" to message)
}
