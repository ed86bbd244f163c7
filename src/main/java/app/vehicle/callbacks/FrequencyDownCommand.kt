/*
 * Sends the media.frequencyDown command to a CEA SmartApps device through the manager's
 * connection. The caller's success and error callbacks are passed straight through to sendCommand.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class FrequencyDownCommand(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    /**
     * Through invoke the object can be passed anywhere a (CeaSmartAppsDevice) -> Unit is expected,
     * and requestFrequencyDown does the same work when called directly.
     */
    override fun invoke(device: CeaSmartAppsDevice) = requestFrequencyDown(device)

    fun requestFrequencyDown(device: CeaSmartAppsDevice) {
        // Always sends the value 1, as media.frequencyUp does.
        VehicleConnectionManager.connection(manager)
            .sendCommand(
                "media.frequencyDown",
                1,
                device,
                onSuccess,
                onError
            )
    }
}
