/*
 * Logs the VCError at info level before calling the wrapped handler with it, so the log line
 * appears even if that handler throws.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ServiceErrorLogCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.info("<<< error($error)")
        this.callback(error)
    }
}
