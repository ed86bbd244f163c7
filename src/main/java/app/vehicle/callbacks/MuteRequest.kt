/*
 * Sends the "media.mute" command to a device with a fixed JSON parameter object and passes the
 * caller's success and error callbacks through unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

class MuteRequest(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestMute(device)

    fun requestMute(device: CeaSmartAppsDevice) {
        // The body is parsed from a constant string on every call, so each request gets a new
        // object that always holds feedback set to 0.
        val parameters = JSONObject("{\"feedback\":0}")
        VehicleConnectionManager.connection(manager)
            .sendCommand(
                "media.mute",
                parameters,
                device,
                onSuccess,
                onError
            )
    }
}
