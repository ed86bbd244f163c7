/*
 * Logs a VCError with a "<<< error:" prefix, then passes the same error object to the wrapped
 * NavigationCallback's onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.NavigationCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class NavigationLocationError(
    private val callback: NavigationCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) = onErrorReceived(error)

    fun onErrorReceived(error: VCError) {
        Logger.log("<<< error: $error")
        callback.onError(error)
    }
}
