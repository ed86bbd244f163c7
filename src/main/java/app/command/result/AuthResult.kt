package app.command.result

/** Outcome of resolving what a command needs: the value to go on with, or the error to report. */
sealed class AuthResult<out T, out E> {
    /** The outcomes that carry a value to go on with. */
    sealed class Success<out T> : AuthResult<T, Nothing>() {
        abstract val value: T
    }
    data class Pending<T>(override val value: T) : Success<T>()
    data class Failure<E>(val value: E) : AuthResult<Nothing, E>() {
        val error: E get() = value
    }
}
