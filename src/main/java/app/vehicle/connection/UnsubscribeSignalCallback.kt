/*
 * Logs the answer to unsubscribing from signalName and forwards it. Any result counts as success
 * for onUnsubscribed, and a device error is wrapped as a CeaError for onError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Success and error callbacks for unsubscribe to signal.
 */
internal class UnsubscribeSignalCallback(
    private val signalName: String,
    private val onUnsubscribed: () -> Unit,
    private val onError: (VCError) -> Unit
) : DeviceCallback {

    /**
     * The data map is only logged; its contents are not checked, so any result counts as success.
     */
    override fun result(device: CeaDevice, data: Map<Any, Any>) {
        Logger.log("unsubscribeSignal.result $signalName")
        Logger.log("data: $data")

        onUnsubscribed()
    }

    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("unsubscribeSignal.error $signalName")
        Logger.log("error: $error")

        // Only the code and description of the device error reach the caller.
        onError(VCError.CeaError(error.code, error.description))
    }
}
