package app.vehicle.callbacks

import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * The CEA navigator as the handlers reach it through smartAppsClient: its reads and commands under the
 * argument names those handlers give, each handed on to the navigator's own method.
 */
class SmartAppsClient(private val navigator: CeaSmartAppsNavigator) {

    fun requestData(
        dataName: String,
        device: CeaSmartAppsDevice,
        onSuccess: (Any?) -> Unit,
        onFailure: (VCError) -> Unit
    ) = navigator.requestData(dataName, device, onSuccess, onFailure)

    fun requestDataWithFallback(
        dataName: String,
        device: CeaSmartAppsDevice,
        onFallback: () -> Unit,
        onSuccess: (Any?) -> Unit,
        onFailure: (VCError) -> Unit
    ) = navigator.requestDataWithFallback(dataName, device, onFallback, onSuccess, onFailure)

    fun sendCommand(
        method: String,
        parameters: Any,
        device: CeaSmartAppsDevice,
        onSuccess: () -> Unit,
        onFailure: (VCError) -> Unit
    ) = navigator.sendCommand(method, parameters, device, onSuccess, onFailure)
}
