/*
 * Logs a possibly null navigation location with a "<<< location:" prefix and forwards it to
 * DeviceStatusCallback.onLocationReceived. A null value is forwarded as null and shows as "null"
 * in the log line.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.DeviceStatusCallback
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class NavigationLocationCallback(
    private val callback: DeviceStatusCallback
) : (VCNavigationLocation?) -> Unit {
    override fun invoke(location: VCNavigationLocation?) = onLocationReceived(location)

    fun onLocationReceived(location: VCNavigationLocation?) {
        Logger.log("<<< location: $location")
        callback.onLocationReceived(location)
    }
}
