/*
 * Sends the "media.previous" command with the value 1 to the given device. onDone and onError are
 * passed straight to the navigator.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class PreviousMediaAction(
    private val manager: VehicleConnectionManager,
    private val onDone: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) {
        sendPrevious(device)
    }

    fun sendPrevious(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.sendCommand("media.previous", 1, device, onDone, onError)
    }
}
