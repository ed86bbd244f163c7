/*
 * Logs a VCError and passes it unchanged to IntentCallback.onError, so an error can be handed on
 * as a plain function.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.IntentCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class LocationErrorAdapter(private val callback: IntentCallback) : (VCError) -> Unit {

    override fun invoke(error: VCError) {
        reportError(error)
    }

    fun reportError(error: VCError) {
        Logger.sink.info("<<< error: $error")
        callback.onError(error)
    }
}
