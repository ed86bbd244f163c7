/*
 * Sends the stored sourceType under "media.audioSource" to the device it is invoked with. It
 * passes onBefore and onError through to sendCommand unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class AudioSourceTypeCallback(
    private val manager: VehicleConnectionManager,
    private val sourceType: Int,
    private val onBefore: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.sendCommand("media.audioSource", sourceType, device, onBefore, onError)
    }
}
