package app.vehicle.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Outcome of a request to a Quasara device: completion or the vehicle connection's error.
 */
interface QuasaraCallback {
    fun onComplete()
    fun onError(error: VCError)
}
