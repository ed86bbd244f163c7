package app.command.model

/**
 * Name of the API a command answers (e.g. "pims.sdk.version"), reported with its result.
 * Open for the named packages (app.pims.PimsPackage); two names are equal when their text is.
 */
open class AnalyticsEventName(val name: String) {
    /** The name, under the member name the packages read. */
    val value: String get() = name

    override fun equals(other: Any?): Boolean = other is AnalyticsEventName && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
