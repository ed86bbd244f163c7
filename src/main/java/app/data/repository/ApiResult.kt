package app.data.repository

/** The outcome of a remote call: the value it returned, the error it failed with, or still loading. */
sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T get() = value

        /** [value] in the call form of the calendar helpers. */
        fun value(): T = value
    }

    data class Failure<out T>(val error: Exception? = null) : ApiResult<T>() {
        /** A failure told by its [message] alone. */
        constructor(message: String) : this(Exception(message))

        /** [error] in the call form the account screens read it by. */
        fun error(): Exception? = error

        val value: Exception? get() = error

        /** The error code of a failed account call (the Gigya error's code), null for other failures. */
        val errorCode: Int? get() = (error as? ApiException2)?.gigyaError?.errorCode
    }

    object Loading : ApiResult<Nothing>()

    companion object {
        /** A [Failure] with [error], in the form the trip eco fetcher builds it. */
        @Suppress("FunctionName")
        fun <T> Error(error: Exception?): ApiResult<T> = Failure(error)

        /** A [Success] with [data], in the form the calendar sync builds it. */
        @Suppress("FunctionName")
        fun <T> Success(data: T): Success<T> = Success(value = data)
    }
}
