package app.vehicle.store

import app.command.error.CommandException

/**
 * Where the dongle's data stands, as the O2X event hub publishes it: nothing received yet, wiped,
 * the latest vehicle information, or the error that ended the link.
 */
sealed class DataStatus {

    object Initial : DataStatus()

    object Cleared : DataStatus()

    data class Updated(val information: Map<String, Any?>) : DataStatus()

    data class Failed(val error: CommandException) : DataStatus()

    companion object {
        fun initial(): DataStatus = Initial

        fun cleared(): DataStatus = Cleared

        fun updated(information: Map<String, Any?>): DataStatus = Updated(information)

        fun failed(error: CommandException): DataStatus = Failed(error)
    }
}
