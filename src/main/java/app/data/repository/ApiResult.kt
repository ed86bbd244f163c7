package app.data.repository

/** The outcome of a request: its value, its error, or still loading. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T get() = value
    }

    data class Failure(val error: Throwable? = null) : ApiResult<Nothing>()

    object Loading : ApiResult<Nothing>()
}
