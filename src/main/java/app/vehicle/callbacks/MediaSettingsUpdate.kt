/*
 * Builds a JSON body from whichever media settings are non-null and sends it as the
 * "media.settings" command to a device. Null settings are left out of the body rather than written
 * as null. Every failure reaches the caller as an InvalidParameterError through onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import org.json.JSONObject

class MediaSettingsUpdate(
    private val settings: VCMediaSettings,
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestMediaSettings(device)

    /**
     * Sends the set media settings to the vehicle
     */
    fun requestMediaSettings(device: CeaSmartAppsDevice) {
        try {
            val json = JSONObject()
            // Each key is added only when its value is non-null. For example, with only
            // trafficAnnouncements set, the body holds that single key.
            settings.serviceAnnouncements?.let {
                json.put("serviceAnnouncements", it)
            }
            settings.sourceHandover?.let {
                json.put("sourceHandover", it)
            }
            settings.trafficAnnouncements?.let {
                json.put("trafficAnnouncements", it)
            }
            settings.alternativeFrequency?.let {
                json.put("alternativeFrequency", it)
            }

            // If all four settings are null the body is empty, so no command is sent and onError
            // gets InvalidParameterError instead.
            if (json.length() > 0)
                VehicleConnectionManager.connection(manager).sendCommand("media.settings",
                    json,
                    device,
                    onSuccess,
                    onError)
            else
                onError(VCError.InvalidParameterError("mediaSettings"))
        } catch (e: Exception) {
            // Any exception thrown while building the body or starting the send is reported as the
            // same error as an empty body.
            onError(VCError.InvalidParameterError("mediaSettings"))
        }
    }
}
