package app.util

/** A value (a service's status) as the status caches publish it. */
data class ApiResult<out T>(val value: T) {
    val state: T get() = value

    fun getData(): T = value
}
