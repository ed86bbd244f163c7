package app.vehicle.callbacks.navigation

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus

/**
 * Receives the vehicle's navigation destination with the navigation status, or the error.
 */
interface DestinationCallback {
    fun onLocation(location: VCNavigationLocation, status: VCNavigationStatus)
    fun onError(error: VCError)
}
