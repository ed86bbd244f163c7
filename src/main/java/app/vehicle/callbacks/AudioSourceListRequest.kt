package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCError

/** Requests the list of audio sources exposed by the device and forwards its payload to the parser. */
class AudioSourceListRequest(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (List<VCAudioSource>) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // onError goes both to the parser and to requestData itself, so callers see every failure
        // through one callback.
        manager.navigator.requestData(
            "media.availableAudioSource",
            device,
            AudioSourceListParser(
                manager, onSuccess, onError, "media.availableAudioSource"
            ),
            onError
        )
    }
}
