/*
 * Logs each VCError at debug level and then forwards that same error to the wrapped callback; the
 * log line is always written first.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class AmbientLightErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        notifyError(error)
    }

    /**
     * Forwards an error to the outer callback.
     */
    fun notifyError(error: VCError) {
        Logger.sink.debug("<<< error($error)")
        callback.invoke(error)
    }
}
