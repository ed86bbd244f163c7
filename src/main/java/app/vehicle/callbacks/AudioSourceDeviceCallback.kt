package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class AudioSourceDeviceCallback(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onBefore: () -> Unit,
    private val onSuccess: (Int) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // Both the send path and the fallback result end in handleAudioSourceResult, so onSuccess
        // is reached the same way on either path.
        manager.ceaNavigator.requestDataWithFallback(
            "media.audioSource",
            device,
            AudioSourceSendCallback(onBefore, manager, "media.audioSource", device, onError, onSuccess),
            AudioSourceRetryCallback(manager, onSuccess, onError),
            onError
        )
    }
}
