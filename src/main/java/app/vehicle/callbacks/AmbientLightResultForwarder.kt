/*
 * Logs each VCAmbientLight reading through its string form at debug level, then passes the same
 * instance on, unchanged, to the wrapped callback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import app.common.logging.Logger

internal class AmbientLightResultForwarder(private val callback: (VCAmbientLight) -> Unit) : (VCAmbientLight) -> Unit {
    override fun invoke(result: VCAmbientLight) {
        notifyResult(result)
    }

    /**
     * Forwards ambient light data to the outer callback.
     */
    fun notifyResult(result: VCAmbientLight) {
        Logger.sink.debug("<<< result($result)")
        callback.invoke(result)
    }
}
