package app.vehicle.callbacks.listener

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Outcome of a vehicle action without a result: success or the vehicle connection's error.
 */
interface ActionCallback {
    fun onSuccess()
    fun onError(error: VCError)
}
