/*
 * Logs each VCError at info level before handing it to the wrapped handler, so the log line
 * precedes any handler failure.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class StopErrorLogCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.info("<<< error($error)")
        this.callback(error)
    }
}
