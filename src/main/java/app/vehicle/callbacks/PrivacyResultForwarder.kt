/*
 * Logs each VCPrivacy value, using its string form, at debug level, then passes the same instance
 * unchanged to the wrapped callback; invoke and notifyResult behave identically.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import app.common.logging.Logger

internal class PrivacyResultForwarder(private val callback: (VCPrivacy) -> Unit) : (VCPrivacy) -> Unit {
    override fun invoke(privacy: VCPrivacy) {
        notifyResult(privacy)
    }

    /**
     * Forwards privacy data to the outer callback.
     */
    fun notifyResult(privacy: VCPrivacy) {
        Logger.sink.debug("<<< result($privacy)")
        callback.invoke(privacy)
    }
}
