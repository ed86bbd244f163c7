/*
 * Issues a "media.next" request through requestDataWithFallback for the device it is invoked with.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class MediaNextDeviceCallback(
    private val manager: VehicleConnectionManager,
    private val onComplete: () -> Unit,
    private val onError: (VCError) -> Unit,
    private val onResult: (Boolean) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // onComplete fills the send-path slot directly, with no request of its own.
        // IntFlagResultHandler takes the fallback reply, with onResult and onError as its outputs.
        manager.ceaNavigator.requestDataWithFallback(
            "media.next",
            device,
            onComplete,
            IntFlagResultHandler(onResult, onError, "media.next"),
            onError
        )
    }
}
