package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/**
 * Receives the status of a location sent to the vehicle's navigation (with the location sent, if any), the location
 * parsed from a shared intent or text, or the error.
 */
interface NavigationCallback {
    fun onLocationReceived(location: VCNavigationLocation)
    fun onSuccess(location: VCNavigationLocation?, status: VCSendNavigationStatus)
    fun onError(error: VCError)
}
