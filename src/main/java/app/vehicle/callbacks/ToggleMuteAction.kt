/*
 * Requests the "media.mute" value from a smart-apps device. ForwardMuteStateRelay turns a Boolean
 * reply into onMuteState and any other reply into OperationError, while navigator errors reach
 * onError directly.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ToggleMuteAction(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onMuteState: (Boolean) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        val deliverCallback = ForwardMuteStateRelay(onMuteState, onError)
        manager.ceaNavigator.requestData("media.mute", device, deliverCallback, onError)
    }
}
