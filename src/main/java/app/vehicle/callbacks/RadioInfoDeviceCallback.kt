/*
 * Starts a "media.radioInfo" read for the device it is invoked with, through
 * requestDataWithFallback. RadioInfoSendCallback is the send step and RadioInfoErrorCallback takes
 * the fallback reply. Both share the same onSuccess and onError, and onError is also given to
 * requestDataWithFallback directly.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

internal class RadioInfoDeviceCallback(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onBefore: () -> Unit,
    private val onSuccess: (VCRadioInfo) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // Both paths end in handleRadioInfoResult; onBefore runs only on the send path, just before
        // its request.
        manager.ceaNavigator.requestDataWithFallback(
            "media.radioInfo",
            device,
            RadioInfoSendCallback(onBefore, manager, "media.radioInfo", device, onError, onSuccess),
            RadioInfoErrorCallback(manager, onSuccess, onError),
            onError
        )
    }
}
