/*
 * Logs a received navigation location and forwards it to NavigationCallback.onLocationReceived.
 * The parameter type rules out null, unlike NavigationLocationCallback, which accepts a nullable
 * location.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.NavigationCallback
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class NavigationLocationSuccess(
    private val callback: NavigationCallback
) : (VCNavigationLocation) -> Unit {
    override fun invoke(location: VCNavigationLocation) = onLocationReceived(location)

    fun onLocationReceived(location: VCNavigationLocation) {
        Logger.log("<<< location: $location")
        callback.onLocationReceived(location)
    }
}
