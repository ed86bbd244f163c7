/*
 * Handles the answer to a VIN request and reports it directly to the service's callback; when that
 * callback is null, nothing is delivered. A String VIN is sent together with the device's protocol
 * version and identifiers. A check error, a non-string value and a device error each become a
 * different VCError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import app.vehicle.connection2.DeviceIdentifiers
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol

/**
 * Device callback for a CEA getVin.
 */
internal class GetVinCallback(
    private val service: CeaNavigationService
): DeviceCallback {

    override fun result(device: CeaDevice, data: Map<Any, Any>) {
        Logger.log("getVin.result: ")
        Logger.log("device: $device")
        Logger.log("data: $data")

        service
            .checkSignalResponse(data, "CEA.Configuration.VIN")
            .let {
                // There are three outcomes. A VCError from the check is passed on as is. A String
                // is taken as the VIN. Any other value, null included, counts as no value for
                // CEA.Configuration.VIN.
                when (it) {
                    is VCError -> service.callback?.onError(it)
                    is String -> {
                        val protocolVersion = device.ceaConnection.connectionInfo.protocolVersion
                        val deviceInformation = DeviceIdentifiers.getDeviceInformation(device)
                        service.callback?.onVinReceived(device, it, deviceInformation, protocolVersion)
                    }
                    else -> service.callback?.onError(VCError.NoValueReceivedError("CEA.Configuration.VIN"))
                }
            }
    }

    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("getVin.error: ")
        Logger.log("device: $device")
        Logger.log("error: $error")
        // The device error's code and description are dropped; every failure here is reported as
        // NoVinError for the CEA protocol.
        service.callback?.onError(VCError.NoVinError(VCProtocol.CEA))
    }
}
