package app.util

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
data class Event2<out T : Any>(val content: T) {

    var isHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun consume(): T? =
        if (isHandled) {
            null
        } else {
            isHandled = true
            content
        }

    /** The same as [consume], under the name most screens call it. */
    fun getContentIfNotHandled(): T? = consume()

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    // Equality and hash also take the handled state into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event2<*>) return false
        return content == other.content && isHandled == other.isHandled
    }

    override fun hashCode(): Int = content.hashCode() * 31 + isHandled.hashCode()

    override fun toString(): String = "Event(content=$content)"
}
