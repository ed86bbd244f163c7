package app.media.state

import app.command.error.CommandException

/**
 * Outcome of an operation: pending, failed with an error, or succeeded, with an optional value.
 */
sealed class Outcome<out T> {

  /**
   * Pending and Success may carry no value; only Failure always has a payload, its error.
   */
  class Pending<out T> constructor(val value: T?= null)                 : Outcome<T>()
  class Failure<out T> constructor(val error: CommandException) : Outcome<T>()
  class Success<out T> constructor(val value: T?= null)                 : Outcome<T>()

  /** The value a Pending or a Success carries; null for a Failure. */
  val data: T?
    get() = when (this) {
      is Pending -> value
      is Success -> value
      is Failure -> null
    }
}
