package app.vehicle.callbacks.navigation

import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

// The forms with named arguments that the handlers call on the manager's navigator. Kotlin takes no named
// arguments for the Java CeaSmartAppsNavigator's methods, so each form hands on to the navigator's own method.

@JvmName("requestDataPoint")
fun CeaSmartAppsNavigator.requestData(
    dataPointName: String,
    device: CeaSmartAppsDevice,
    callback: (Any?) -> Unit,
    errorCallback: (VCError) -> Unit
) = requestData(dataPointName, device, callback, errorCallback)

@JvmName("sendAction")
fun CeaSmartAppsNavigator.sendCommand(
    actionName: String,
    parameter: Any,
    device: CeaSmartAppsDevice,
    callback: () -> Unit,
    errorCallback: (VCError) -> Unit
) = sendCommand(actionName, parameter, device, callback, errorCallback)
