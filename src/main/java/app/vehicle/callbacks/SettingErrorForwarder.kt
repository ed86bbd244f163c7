/*
 * Logs each VCError at error level, then forwards the same error to the wrapped callback, so the
 * log entry comes before the callback runs.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class SettingErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        notifyError(error)
    }

    /**
     * Forwards an error to the outer callback.
     */
    fun notifyError(error: VCError) {
        Logger.sink.error("<<< error($error)")
        callback.invoke(error)
    }
}
