/*
 * Sends the frequency-up command to a device through the manager's connection and passes the
 * caller's success and error callbacks straight through.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class FrequencyUpRequest(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestFrequencyUp(device)

    fun requestFrequencyUp(device: CeaSmartAppsDevice) {
        // The parameter is the plain integer 1, not a JSON object as in the mute and settings
        // commands.
        VehicleConnectionManager.connection(manager)
            .sendCommand(
                "media.frequencyUp",
                1,
                device,
                onSuccess,
                onError
            )
    }
}
