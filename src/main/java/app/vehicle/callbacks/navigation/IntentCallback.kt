package app.vehicle.callbacks.navigation

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/**
 * Receives the location parsed from a shared intent with the status of its sending to the vehicle, or the error.
 */
interface IntentCallback {
    fun onSendStatus(location: VCNavigationLocation, status: VCSendNavigationStatus)
    fun onError(error: VCError)
}
