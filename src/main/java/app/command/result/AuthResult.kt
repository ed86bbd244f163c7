package app.command.result

/** Outcome of resolving what a command needs: the value to go on with, or the error to report. */
sealed class AuthResult<out T, out E> {
    data class Pending<T>(val value: T) : AuthResult<T, Nothing>()
    data class Failure<E>(val value: E) : AuthResult<Nothing, E>() {
        val error: E get() = value
    }
}
