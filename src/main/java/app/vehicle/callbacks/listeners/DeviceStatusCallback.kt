package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

/**
 * Outcome of an app state request: the last destination the head unit holds (null when it has
 * none), or why it could not be read.
 */
interface DeviceStatusCallback {
    fun onLocationReceived(location: VCNavigationLocation?)
    fun onError(error: VCError)
}
