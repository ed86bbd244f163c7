package app.util

object ActionTracker {
    enum class ActionSource {
        PUSH_NOTIFICATION,
        SMS,
        EMAIL,
        DIRECT,
        UNKNOWN
    }
    var actionSource: ActionSource = ActionSource.DIRECT
    var actionTag: String? = null

    /** The tracker itself, as callers written for a singleton instance reach it. */
    val instance: ActionTracker
        get() = this
}
