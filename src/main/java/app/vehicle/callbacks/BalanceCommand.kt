/*
 * Sends the balance value fixed at construction to a smart-apps device as the "media.balance"
 * command through the manager's connection; the given callbacks receive the device's answer.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class BalanceCommand(
    private val manager: VehicleConnectionManager,
    private val value: Int,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    /**
     * Being a function of the device, it can be passed wherever a device action is expected.
     */
    override fun invoke(device: CeaSmartAppsDevice) = sendBalance(device)

    fun sendBalance(device: CeaSmartAppsDevice) {
        // The value is sent as given; the device answers out-of-range values through onError.
        VehicleConnectionManager.connection(manager)
            .sendCommand(
                "media.balance",
                value,
                device,
                onSuccess,
                onError
            )
    }
}
