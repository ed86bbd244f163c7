package app.vehicle.callbacks.navigation

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/**
 * Receives the location parsed from a shared intent with the status of its sending to the vehicle, or the error.
 */
interface IntentCallback {
    fun onSendStatus(location: VCNavigationLocation, status: VCSendNavigationStatus)

    /** The form the connection manager reports the parsed location under. */
    fun onLocation(location: VCNavigationLocation, status: VCSendNavigationStatus) = onSendStatus(location, status)
    fun onError(error: VCError)
}
