/*
 * Logs a received VCPrivacy with a "<<< privacy:" prefix, then hands the same object to
 * PrivacyCallback.onPrivacyReceived.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.PrivacyCallback
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

class PrivacyResultCallback(
    private val callback: PrivacyCallback
) : (VCPrivacy) -> Unit {
    override fun invoke(privacy: VCPrivacy) = onPrivacyReceived(privacy)

    fun onPrivacyReceived(privacy: VCPrivacy) {
        Logger.log("<<< privacy: $privacy")
        callback.onPrivacyReceived(privacy)
    }
}
