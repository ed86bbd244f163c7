package app.command.model

/**
 * How a command is reached: read (get), write (set), query or execute requests; an event API is
 * followed by one caller at a time (Exclusive) or answers any caller (Shared).
 */
enum class CommandMode(private val key: String) {
    ReadMode("read"),
    WriteMode("write"),
    QueryMode("query"),
    ExecuteMode("execute"),
    Update("update"),
    Exclusive("exclusive"),
    Shared("shared");

    fun key(): String = key

    companion object {
        /** The query mode under the name the router reports query failures with. */
        @JvmField
        val Query = QueryMode
    }
}
