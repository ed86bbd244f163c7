package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

/**
 * Receives a navigation location read from the vehicle, or the error.
 */
interface LocationCallback {
    fun onSuccess(location: VCNavigationLocation)
    fun onError(error: VCError)
}
