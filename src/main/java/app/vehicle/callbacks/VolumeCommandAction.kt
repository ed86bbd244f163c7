/*
 * Sends the fixed "media.volume" request to a device supplied at call time through
 * requestDataWithFallback. The fallback gets a RetryThenSendAction built from onRetry, the same
 * key and device, and onSuccess as its integer callback. The reply goes to a
 * ForwardRetryResultRelay bound to the manager.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class VolumeCommandAction(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onRetry: () -> Unit,
    private val onSuccess: (Int) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) = setMediaVolume(device)

    fun setMediaVolume(device: CeaSmartAppsDevice) {
        // onError is handed to the fallback action, the reply relay and the request itself, so a
        // failure on any of these paths reaches the same callback.
        manager.ceaNavigator.requestDataWithFallback(
            commandName = "media.volume",
            device = device,
            onFallback = RetryThenSendAction(
                onFallback = onRetry,
                manager = manager,
                key = "media.volume",
                device = device,
                onError = onError,
                onInteger = onSuccess
            ),
            onSuccess = ForwardRetryResultRelay(
                manager = manager,
                onInteger = onSuccess,
                onError = onError
            ),
            onError = onError
        )
    }
}
