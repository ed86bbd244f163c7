/*
 * Logs each VCGPSCurrent at debug level and forwards it; a null position is logged as null and
 * still passed on to the wrapped callback, never dropped.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent
import app.common.logging.Logger

internal class GpsResultForwarder(private val callback: (VCGPSCurrent?) -> Unit) : (VCGPSCurrent?) -> Unit {
    override fun invoke(current: VCGPSCurrent?) {
        notifyResult(current)
    }

    /**
     * Forwards a GPS position or null to the outer callback.
     */
    fun notifyResult(current: VCGPSCurrent?) {
        Logger.sink.debug("<<< result($current)")
        callback.invoke(current)
    }
}
