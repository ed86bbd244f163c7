/*
 * Turns a stored preset into a media.memoryStation payload for the given device and sends it
 * through the manager's navigator. The keys written depend on the preset's band. DAB, FM and AM
 * each write the same eight keys, so the payload shape stays fixed, and JSONObject.NULL marks
 * values that are absent or unused for that band.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCBand
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import org.json.JSONObject

class PresetMemoryCommand(
    private val preset: VCPreset,
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(p1: CeaSmartAppsDevice) {
        sendPreset(p1)
    }

    fun sendPreset(device: CeaSmartAppsDevice) {
        val json = JSONObject()
        // Any band other than DAB, FM or AM falls to the empty else branch, so an empty JSON
        // object is still sent.
        when (preset.band) {
            VCBand.DAB -> {
                json.put("band", "dab")
                json.put("frequency", preset.frequency)
                json.put("memoryNumber", preset.preset)
                json.put("name", preset.name)
                // Substituting JSONObject.NULL keeps the key present as an explicit JSON null;
                // putting a Kotlin null would remove the key instead.
                json.put("sid", preset.sid ?: JSONObject.NULL)
                json.put("channel", preset.channel ?: JSONObject.NULL)
                json.put("serviceIndex", preset.serviceIndex ?: JSONObject.NULL)
                json.put("serviceCount", preset.serviceCount ?: JSONObject.NULL)
            }

            VCBand.FM -> {
                json.put("band", "fm")
                json.put("frequency", preset.frequency)
                json.put("memoryNumber", preset.preset)
                json.put("name", preset.name)
                json.put("sid", preset.sid ?: JSONObject.NULL)
                // FM keeps its sid, but the three DAB service keys are always null here.
                json.put("channel", JSONObject.NULL)
                json.put("serviceIndex", JSONObject.NULL)
                json.put("serviceCount", JSONObject.NULL)
            }

            VCBand.AM -> {
                json.put("band", "am")
                json.put("frequency", preset.frequency)
                json.put("memoryNumber", preset.preset)
                // AM always sends an empty name and a null sid, whatever the preset holds.
                json.put("name", "")
                json.put("sid", JSONObject.NULL)
                json.put("channel", JSONObject.NULL)
                json.put("serviceIndex", JSONObject.NULL)
                json.put("serviceCount", JSONObject.NULL)
            }

            else -> {}
        }
        manager.ceaNavigator.sendCommand("media.memoryStation", json, device, onSuccess, onError)
    }
}
