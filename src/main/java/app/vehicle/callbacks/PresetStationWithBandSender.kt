/*
 * Works like PresetStationSender, except that a device whose isFrequencyOnly is false also
 * receives band next to the memory number. Frequency-only devices get the bare memoryNumber, so
 * band is ignored for them. Both branches send the same command and hand success and failure
 * straight to the caller.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

internal class PresetStationWithBandSender(
    private val manager: VehicleConnectionManager,
    private val memoryNumber: Int,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
    private val band: String
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = sendPreset(device)

    fun sendPreset(device: CeaSmartAppsDevice) {
        // Devices failing the check get the memory number and band as a JSON object
        if (!device.isFrequencyOnly) {
            // With memoryNumber 2, the object carries memoryNumber 2 and band exactly as the
            // caller gave it, under the keys memoryNumber and band.
            val args = JSONObject().apply {
                put("memoryNumber", memoryNumber)
                put("band", band)
            }
            manager.smartAppsClient.sendCommand(
                method = "CEA.Media.PresetStation",
                parameters = args,
                device = device,
                onSuccess = onSuccess,
                onFailure = onError
            )
        } else {
            // Here band is dropped and only the Int reaches the device.
            manager.smartAppsClient.sendCommand(
                method = "CEA.Media.PresetStation",
                parameters = memoryNumber,
                device = device,
                onSuccess = onSuccess,
                onFailure = onError
            )
        }
    }
}
