package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Outcome of a vehicle request that completes without a result.
 */
interface CompletionCallback {
    fun onSuccess()
    fun onError(error: VCError)
}
