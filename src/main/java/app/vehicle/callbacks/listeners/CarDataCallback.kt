package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Outcome of a car data request: the vehicle's data by signal name, or why it could not be read.
 */
interface CarDataCallback {
    fun onSuccess(carData: Map<String, String>)
    fun onError(error: VCError)
}
