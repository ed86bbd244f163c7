/*
 * Logs the outcome of a device disconnection and forwards it. Completion goes to onDisconnected. A
 * DeviceFactoryError becomes a VCError.CeaError that keeps its code and description.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.DeviceFactoryError
import com.inetpsa.cd2.careasyapps.devices.ICompletionCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Success and error callbacks for device disconnection.
 */
internal class DisconnectCeaCallback(
    private val onDisconnected: () -> Unit,
    private val onError: (VCError) -> Unit
) : ICompletionCallback {

    /**
     * Takes no arguments, so only the fact of completion reaches the caller.
     */
    override fun result() {
        Logger.log("disconnectCea.result: ")
        onDisconnected()
    }

    override fun error(error: DeviceFactoryError) {
        Logger.log("disconnectCea.error: ")
        Logger.log("error: $error")
        // The original error type is not passed on, only its code and description.
        onError(VCError.CeaError(error.code, error.description))
    }
}
