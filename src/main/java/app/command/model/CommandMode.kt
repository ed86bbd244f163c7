package app.command.model

/** How a command is reached: read (get), write (set), query or execute requests. */
enum class CommandMode(private val key: String) {
    ReadMode("read"),
    WriteMode("write"),
    QueryMode("query"),
    ExecuteMode("execute");

    fun key(): String = key
}
