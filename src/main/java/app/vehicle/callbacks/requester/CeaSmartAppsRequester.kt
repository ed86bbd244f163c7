package app.vehicle.callbacks.requester

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCTrip

/**
 * The requester of a vehicle's registration and trips: told when its device is registered, of each
 * trip the vehicle sends, of the end of the trips and of errors.
 */
interface CeaSmartAppsRequester {
    fun onDeviceRegistered(device: Any)
    fun onRegistrationCompleted()
    fun onTrip(trip: VCTrip)
    fun onTripEnd()
    fun onTripError(error: VCError)
    fun onError(error: VCError)

    /** A trip received while registering: handled as any trip. */
    fun onTripReceived(trip: VCTrip) = onTrip(trip)
}
