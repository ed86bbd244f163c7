package app.command.model

/** Name of the API a command answers (e.g. "pims.sdk.version"), reported with its result. */
data class AnalyticsEventName(val name: String) {
    override fun toString(): String = name
}
