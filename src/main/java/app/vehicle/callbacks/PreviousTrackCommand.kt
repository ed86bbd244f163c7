/*
 * Sends the fixed "media.previous" request to a device supplied at call time using
 * requestDataWithFallback. onRetry is passed as the fallback action, and the reply goes to
 * IntFlagResultHandler, so only an Int 1 reaches onSuccess, as true.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class PreviousTrackCommand(
    private val manager: VehicleConnectionManager,
    private val onRetry: () -> Unit,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (Boolean) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) = sendPreviousCommand(device)

    fun sendPreviousCommand(device: CeaSmartAppsDevice) {
        // The command name appears twice and both copies must stay equal. Otherwise errors from
        // the handler would name a different command than the one sent.
        manager.ceaNavigator.requestDataWithFallback(
            commandName = "media.previous",
            device = device,
            onFallback = onRetry,
            onSuccess = IntFlagResultHandler(
                onSuccess = onSuccess,
                onError = onError,
                commandName = "media.previous"
            ),
            onError = onError
        )
    }
}
