/*
 * Logs each VCError and then reports it to the ActionCallback's onError. SetQuasaraValueAction
 * uses it as the failure path of ackTrip.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.ActionCallback

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class QuasaraErrorCallback(
    private val callback: ActionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.log("<<< error: $error")
        callback.onError(error)
    }
}
