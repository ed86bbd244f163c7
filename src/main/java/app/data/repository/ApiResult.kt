package app.data.repository

/** The outcome of a remote call: the value it returned, or the error it failed with. */
sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>()

    data class Failure<out T>(val error: Exception? = null) : ApiResult<T>()
}
