package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

/**
 * Outcome of a privacy status request: the vehicle's privacy level, or why there is none.
 */
interface PrivacyCallback {
    fun onSuccess(privacy: VCPrivacy)
    fun onError(error: VCError)

    /** The privacy level the vehicle reported. */
    fun onPrivacyReceived(privacy: VCPrivacy) = onSuccess(privacy)
}
