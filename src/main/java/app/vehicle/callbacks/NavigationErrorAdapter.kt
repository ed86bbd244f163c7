/*
 * Logs a VCError and passes it unchanged to DestinationCallback.onError. It is the error-side
 * partner of LocationCallbackAdapter.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.DestinationCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class NavigationErrorAdapter(private val callback: DestinationCallback) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        reportNavigationError(error)
    }

    fun reportNavigationError(error: VCError) {
        Logger.sink.info("<<< error: $error")
        callback.onError(error)
    }
}
