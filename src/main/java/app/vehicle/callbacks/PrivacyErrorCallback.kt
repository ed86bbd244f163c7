/*
 * Logs a privacy-related VCError with a "<<< error:" prefix and passes it unchanged to
 * PrivacyCallback.onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.PrivacyCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class PrivacyErrorCallback(
    private val callback: PrivacyCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) = onPrivacyError(error)

    fun onPrivacyError(error: VCError) {
        Logger.log("<<< error: $error")
        callback.onError(error)
    }
}
