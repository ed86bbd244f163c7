package app.network.request.status

/** The state of a background refresh as the repository publishes it: not started, done, or failed with [error]. */
sealed class RequestStatus {
    object Absent : RequestStatus()
    object Success : RequestStatus()
    data class Error(val error: Throwable) : RequestStatus()
}
