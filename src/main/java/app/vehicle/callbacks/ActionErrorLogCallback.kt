/*
 * Logs the VCError at info level, then forwards it unchanged to the wrapped handler; both invoke
 * and onError log.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ActionErrorLogCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.info("<<< error($error)")
        this.callback(error)
    }
}
