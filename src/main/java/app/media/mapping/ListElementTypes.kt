package app.media.mapping

/** The class a result list's elements have, so a command knows which key its response lists them under. */
object ListElementTypes {
    /** The class of the first non-null element; null for a list of nulls or an empty one. */
    fun elementType(list: List<*>): Class<*>? = list.firstOrNull { it != null }?.javaClass

    /** The class of a value, or of a list's elements; null for null. */
    fun runtimeClassSafe(value: Any?): Class<*>? = when (value) {
        null -> null
        is List<*> -> elementType(value)
        else -> value.javaClass
    }
}
