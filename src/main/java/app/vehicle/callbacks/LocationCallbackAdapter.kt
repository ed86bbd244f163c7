/*
 * Adapts a two-argument location callback to DestinationCallback. It logs the location and status,
 * then passes both unchanged to onLocation.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.DestinationCallback
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus

class LocationCallbackAdapter(private val callback: DestinationCallback) :
    (VCNavigationLocation, VCNavigationStatus) -> Unit {

    override fun invoke(location: VCNavigationLocation, status: VCNavigationStatus) {
        reportLocation(location, status)
    }

    fun reportLocation(location: VCNavigationLocation, status: VCNavigationStatus) {
        // The log line contains the full location and status text.
        Logger.sink.info("<<< location: $location, status: $status")
        callback.onLocation(location, status)
    }
}
