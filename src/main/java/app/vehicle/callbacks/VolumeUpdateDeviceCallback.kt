/*
 * Starts a volume change: it reads media.volume from the device, and VolumeAdjustCallback then
 * subtracts the read value from the given volume and sends that step. A failed read goes to
 * onError, and no step is sent.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class VolumeUpdateDeviceCallback(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val volume: Int,
    private val onSuccess: () -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestVolume(device)

    fun requestVolume(device: CeaSmartAppsDevice) {
        // A new callback is built for each call, so it holds this device for the later
        // sendVolumeStep.
        val callback = VolumeAdjustCallback(
            currentVolume = volume,
            manager = manager,
            device = device,
            onSuccess = onSuccess,
            onError = onError
        )

        manager.smartAppsClient.requestData(
            dataName = "media.volume",
            device = device,
            onSuccess = callback::onVolumeResult,
            onFailure = onError
        )
    }
}
