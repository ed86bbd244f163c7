/*
 * Sends the fixed "media.balance" request through manager.ceaNavigator for a device supplied at
 * call time. The raw reply goes to a BalanceResultHandler that is bound to the same manager and
 * callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class BalanceCommandAction(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (Int) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) = setMediaBalance(device)

    fun setMediaBalance(device: CeaSmartAppsDevice) {
        // onError is given both to the request and to the result handler, so a failure from either
        // stage reaches the same callback.
        manager.ceaNavigator.requestData(
            commandName = "media.balance",
            device = device,
            onSuccess = BalanceResultHandler(
                manager = manager,
                onSuccess = onSuccess,
                onError = onError
            ),
            onError = onError
        )
    }
}
