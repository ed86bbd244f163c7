/*
 * Logs each VCPrivacy result at info level, then passes it unchanged to onPrivacy.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

class LoggingPrivacyForwarder(private val onPrivacy: (VCPrivacy) -> Unit) : (VCPrivacy) -> Unit {

    override fun invoke(privacy: VCPrivacy) {
        logAndForwardPrivacy(privacy)
    }

    fun logAndForwardPrivacy(privacy: VCPrivacy) {
        Logger.sink.info("<<< result: $privacy")
        onPrivacy(privacy)
    }
}
