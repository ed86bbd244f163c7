/*
 * Receives the device's answer to a read of the signal named signalName and routes it to one of
 * two handlers. The service checks the raw data map and returns either a VCError or the value.
 * Device-level failures are wrapped as CeaError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Device callback for get signal operations.
 */
internal class GetSignalCallback(
    private val signalName: String,
    private val service: CeaNavigationService,
    private val onError: (VCError) -> Unit,
    private val onSignal: (Any?) -> Unit
) : DeviceCallback {

    override fun result(device: CeaDevice, data: Map<Any, Any>) {
        Logger.log("getSignal.result $signalName")
        Logger.log("data: $data")

        // The map is not read directly; checkSignalResponse decides which entry and outcome apply
        // for signalName.
        service
            .checkSignalResponse(data, signalName)
            .let {
                // The checked value may be of any type or null. Only a VCError goes to onError;
                // everything else, null included, reaches onSignal.
                if (it is VCError) onError(it) else onSignal(it)
            }
    }

    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("getSignal.error $signalName")
        Logger.log("error: $error")

        onError(VCError.CeaError(error.code, error.description))
    }
}
