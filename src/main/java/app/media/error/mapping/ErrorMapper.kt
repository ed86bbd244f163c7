package app.media.error.mapping

import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ParamErrors
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Turns an error of the car connection into the command error the media commands report: an
 * invalid parameter keeps the parameter error (2102), any other error keeps its own code after 2400.
 */
object ErrorMapper {
    fun map(error: VCError): CommandException = when (error) {
        is VCError.InvalidParameterError -> ParamErrors.invalidParameter(error.paramName)
        else -> ErrorFactory2.create(2400 + error.code, error.message ?: error.toString())
    }
}
