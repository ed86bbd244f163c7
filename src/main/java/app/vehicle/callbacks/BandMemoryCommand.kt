package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

class BandMemoryCommand(
    private val memoryNumber: Int,
    private val sid: Long,
    private val manager: VehicleConnectionManager,
    private val band: String,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(p1: CeaSmartAppsDevice) {
        sendBandMemory(p1)
    }

    fun sendBandMemory(device: CeaSmartAppsDevice) {
        val json = JSONObject()
        json.put("memoryNumber", memoryNumber)
        json.put("sid", sid)
        // The band key is sent only to devices that are not frequency-only. A frequency-only device gets
        // just memoryNumber and sid.
        if (!device.isFrequencyOnly) {
            json.put("band", band)
        }
        manager.ceaNavigator.sendCommand("media.memoryStation", json, device, onSuccess, onError)
    }
}
