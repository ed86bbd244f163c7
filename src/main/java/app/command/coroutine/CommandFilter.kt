package app.command.coroutine

/**
 * Tells whether a command's attributes match the filters it is looked up with: every filter key
 * present among the attributes with an equal value. No filters match no command.
 */
open class CommandFilter {
    fun matchesFilters(filters: Map<String, Any>?, attributes: Map<String, Any>?): Boolean {
        if (filters.isNullOrEmpty() || attributes == null) return false
        return filters.all { (key, value) -> attributes.containsKey(key) && attributes[key] == value }
    }
}
