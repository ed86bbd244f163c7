/*
 * Reads media.settings from a device and hands the reply to a MediaSettingsParser. The parser
 * decodes a JSONObject into VCMediaSettings for onSuccess; a non-object reply or a failed decode
 * becomes InvalidValueReceivedError. A request failure goes straight to onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings

internal class MediaSettingsRequest(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCMediaSettings) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestMediaSettings(device)

    fun requestMediaSettings(device: CeaSmartAppsDevice) {
        // The same string is used as the request name and as the error label, so errors name the
        // value that was asked for.
        manager.smartAppsClient.requestData(
            dataName = "media.settings",
            device = device,
            onSuccess = MediaSettingsParser(
                manager = manager,
                onSuccess = onSuccess,
                onError = onError,
                valueName = "media.settings"
            )::parseMediaSettings,
            onFailure = onError
        )
    }
}
