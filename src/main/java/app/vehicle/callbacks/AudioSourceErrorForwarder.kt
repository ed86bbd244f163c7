/*
 * Logs each VCError at debug level, then hands that same error to the wrapped callback; the log
 * line is written before the callback runs.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class AudioSourceErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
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
