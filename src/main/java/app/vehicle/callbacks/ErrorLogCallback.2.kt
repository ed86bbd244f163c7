/*
 * Logs each VCError at debug level, then forwards it unchanged to the wrapped ConnectionCallback.
 */
package app.vehicle.callbacks

import app.vehicle.connection.ConnectionCallback
import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ErrorLogCallback(
    private val callback: ConnectionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.sink.debug("<<< error: $error")
        callback.onError(error)
    }
}
