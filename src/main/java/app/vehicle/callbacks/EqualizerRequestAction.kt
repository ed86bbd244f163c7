/*
 * Requests the "media.equalizer" data point from a device given at call time. The reply goes to
 * EqualizerResultHandler, and request-level errors go straight to onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerRequestAction(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onEqualizer: (VCEqualizer) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        manager.navigator.requestData(
            "media.equalizer",
            device,
            EqualizerResultHandler(
                manager = manager,
                onEqualizer = onEqualizer,
                onError = onError
            ),
            onError
        )
    }
}
