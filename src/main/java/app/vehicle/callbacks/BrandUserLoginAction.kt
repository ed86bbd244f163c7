/*
 * Sends the "profile.myBrandUserLogin" command to a device passed in at call time. The payload
 * string is forwarded unchanged as the command parameter, and the outcome is reported through the
 * two callbacks.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.navigation.sendCommand
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class BrandUserLoginAction(
    private val manager: VehicleConnectionManager,
    private val payload: String,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // onSuccess receives no data because a command only confirms completion, unlike the
        // requestData paths.
        manager.navigator.sendCommand(
            actionName = "profile.myBrandUserLogin",
            parameter = payload,
            device = device,
            callback = onSuccess,
            errorCallback = onError
        )
    }
}
