/*
 * Runs after the equalizer subscription succeeds: it reports that sending has begun, then requests
 * the value of commandName for the same device, and the reply goes through
 * EqualizerResponseHandler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerSendAction(
    private val onSent: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val commandName: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onEqualizer: (VCEqualizer) -> Unit,
) {

    fun sendEqualizerCommand() {
        // onSent fires before the request is issued, so it marks that sending began, not that a
        // value arrived.
        onSent()
        val callback = EqualizerResponseHandler(manager, onEqualizer, onError)
        VehicleConnectionManager.connection(manager)
            .requestValue(commandName, device, callback::handleEqualizerResponse, onError)
    }
}
