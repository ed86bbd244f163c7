package app.vehicle.mapping

import app.command.error.CommandException
import app.command.error.ParamErrors

/** Command errors of the vehicle connection. */
object VehicleErrors {
    /** The vehicle reported no VIN: the command lacks the vin it needs. */
    fun noVinError(): CommandException = ParamErrors.missingParameter("vin")
}
