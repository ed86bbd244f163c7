package app.media.state

import app.command.error.CommandException

/**
 * Result state: idle, or failed with an error.
 */
sealed class Result2 {
    object Idle : Result2()

    /**
     * This is not a data class, so equality is by reference rather than by error.
     */
    class Error(val error: CommandException) : Result2()
}
