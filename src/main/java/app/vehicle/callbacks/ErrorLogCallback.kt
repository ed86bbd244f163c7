/*
 * Logs each VCError at info level, then passes the same error to the wrapped callback; invoke just
 * delegates to onError, so both entry points log.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ErrorLogCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.info("<<< error($error)")
        this.callback(error)
    }
}
