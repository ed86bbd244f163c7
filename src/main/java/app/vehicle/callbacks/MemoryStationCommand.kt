/*
 * Device-taking callback that builds a media.memoryStation payload holding memoryNumber and sid,
 * then sends it to the given device through the manager's navigator.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

class MemoryStationCommand(
    private val memoryNumber: Int,
    private val sid: Long,
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(p1: CeaSmartAppsDevice) {
        sendMemoryStation(p1)
    }

    fun sendMemoryStation(device: CeaSmartAppsDevice) {
        // Unlike BandMemoryCommand, this never adds a band key, whatever the device type.
        val json = JSONObject()
        json.put("memoryNumber", memoryNumber)
        json.put("sid", sid)
        manager.ceaNavigator.sendCommand("media.memoryStation", json, device, onSuccess, onError)
    }
}
