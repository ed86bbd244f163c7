package app.vehicle.connection

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Outcome of a command sent to a head unit: completion or the vehicle connection's error.
 */
interface CommandCallback {
    fun onSuccess()
    fun onError(error: VCError)

    /** The command completed: the same as [onSuccess]. */
    fun onComplete() = onSuccess()
}
