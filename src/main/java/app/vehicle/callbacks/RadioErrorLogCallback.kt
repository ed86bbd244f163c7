/*
 * Logs the VCError at info level before passing it to the wrapped handler; invoke and onError take
 * the same path.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class RadioErrorLogCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.info("<<< error($error)")
        this.callback(error)
    }
}
