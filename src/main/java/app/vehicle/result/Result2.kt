/*
 * A result type with three outcomes, where Success and Results each carry a payload and Failure
 * carries a CommandException.
 */
package app.vehicle.result

import app.command.error.CommandException

sealed class Result2<T> {
    data class Success<T>(val response: T) : Result2<T>() {
        /** The response, under the name the authenticator reads it by. */
        val value: T get() = response
    }
    data class Failure<T>(val error: CommandException) : Result2<T>()
    data class Results<T>(val result: T) : Result2<T>()

    /**
     * Prints the subclass name wrapped around the payload or error, for example Success(abc) for a
     * Success holding abc.
     */
    override fun toString(): String {
        val postFix = when (this) {
            is Failure -> error.toString()
            is Success -> response.toString()
            is Results -> result.toString()
        }
        return javaClass.simpleName.plus("($postFix)")
    }
}
