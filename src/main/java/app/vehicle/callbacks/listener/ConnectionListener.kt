package app.vehicle.callbacks.listener

import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Receives the head units the CEA navigator finds: one in reach (with the vin, type and version it
 * reports), connected (with its car data), disconnected, a Quasara trip box found, or an error.
 */
interface ConnectionListener {
    fun vehicleAvailable(device: CeaDevice, vin: String, type: String, version: String)
    fun vehicleConnected(device: CeaDevice, type: String, version: String, carData: Map<String, String>)
    fun vehicleDisconnected(device: CeaSmartAppsDevice)
    fun quasaraDeviceFound(device: QuasaraDevice)
    fun onError(error: VCError)

    /** The navigator's other names for the events above, as its session steps report them. */
    fun onVinReceived(device: CeaDevice, vin: String, deviceInformation: String, protocolVersion: String) =
        vehicleAvailable(device, vin, deviceInformation, protocolVersion)

    fun onCarData(device: CeaDevice, identifier: String, protocolVersion: String, carData: Map<Any, Any>) =
        vehicleConnected(device, identifier, protocolVersion, carData.entries.associate { (key, value) -> key.toString() to value.toString() })

    fun onDeviceDisconnected(device: CeaSmartAppsDevice) = vehicleDisconnected(device)

    fun onQuasaraDeviceFound(device: QuasaraDevice) = quasaraDeviceFound(device)

    /** No token could be had for the head unit's session: the user is not signed in. */
    fun onUserNotConnected() = onError(VCError.TokenError(0, "User not connected"))
}
