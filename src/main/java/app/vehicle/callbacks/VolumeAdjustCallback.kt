/*
 * Handles the volume read back from a device: an Int reply is subtracted from currentVolume and
 * the difference goes to the manager's sendVolumeStep. Any other reply reports OperationError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class VolumeAdjustCallback(
    private val currentVolume: Int,
    private val manager: VehicleConnectionManager,
    private val device: CeaSmartAppsDevice,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) {
    fun onVolumeResult(result: Any?) {
        // With currentVolume 12 and a reply of 9, the step is 3; a reply of 15 gives -3. A Long or
        // Double reply fails the cast.
        val newVolume = (result as? Int)?.let { currentVolume - it }
        if (newVolume == null) {
            onError(VCError.OperationError)
            return
        }
        manager.sendVolumeStep(device, newVolume, onSuccess, onError)
    }
}
