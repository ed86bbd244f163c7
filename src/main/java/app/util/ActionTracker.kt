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
}
