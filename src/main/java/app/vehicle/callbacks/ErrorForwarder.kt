package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.DestinationCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Logs an error and forwards it to the `DestinationCallback`'s `onError`.
 */
class ErrorForwarder(private val callback: DestinationCallback) : (VCError) -> Unit {
    /**
     * Lets an instance be passed directly wherever a (VCError) -> Unit failure callback is
     * expected.
     */
    override fun invoke(error: VCError) = forwardError(error)

    fun forwardError(error: VCError) {
        Logger.error("<<< error: $error")
        callback.onError(error)
    }
}
