/*
 * Adapts a CommandCallback to a VCError handler: it first logs the error at debug level, then
 * passes that same error to the callback's onError.
 */
package app.vehicle.callbacks

import app.vehicle.connection.CommandCallback
import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class NotifyCallbackError(
    private val callback: CommandCallback,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}
