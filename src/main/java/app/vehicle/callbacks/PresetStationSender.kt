/*
 * Sends the CEA.Media.PresetStation command to select the station stored at memoryNumber. The
 * shape of the parameters depends on the device: when isFrequencyOnly is true the bare Int is
 * sent, otherwise it is wrapped in a JSON object. Success and failure go straight to the caller's
 * callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

internal class PresetStationSender(
    private val manager: VehicleConnectionManager,
    private val memoryNumber: Int,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = sendPreset(device)

    fun sendPreset(device: CeaSmartAppsDevice) {
        // Both branches use the same command name and differ only in the form of the parameters.
        if (device.isFrequencyOnly) {
            manager.smartAppsClient.sendCommand(
                method = "CEA.Media.PresetStation",
                parameters = memoryNumber,
                device = device,
                onSuccess = onSuccess,
                onFailure = onError
            )
        } else {
            // For memoryNumber 3, this sends {"memoryNumber":3}.
            val args = JSONObject().apply {
                put("memoryNumber", memoryNumber)
            }
            manager.smartAppsClient.sendCommand(
                method = "CEA.Media.PresetStation",
                parameters = args,
                device = device,
                onSuccess = onSuccess,
                onFailure = onError
            )
        }
    }
}
