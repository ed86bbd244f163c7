package app.util

/** A value (a service's status) as the status caches publish it. */
data class ApiResult<out T>(val value: T) {
    val state: T get() = value

    /** [value] under the name the service-status screens read it (StatusEvent.status). */
    val status: T get() = value

    fun getData(): T = value
}
