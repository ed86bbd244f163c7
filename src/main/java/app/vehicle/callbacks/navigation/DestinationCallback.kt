package app.vehicle.callbacks.navigation

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus

/**
 * Receives the vehicle's navigation destination with the navigation status, or the error.
 */
interface DestinationCallback {
    fun onLocation(location: VCNavigationLocation, status: VCNavigationStatus)

    /** The form the connection manager reports the destination under. */
    fun onDestination(location: VCNavigationLocation, status: VCNavigationStatus) = onLocation(location, status)
    fun onError(error: VCError)
}
