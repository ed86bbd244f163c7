/*
 * Starts an equalizer read by subscribing to "media.equalizer" for a device. Once the subscription
 * succeeds, EqualizerSendAction asks for the current value. The callback that receives an untyped
 * value goes to the same manager handling as the later reply.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerRequest(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSent: () -> Unit,
    private val onEqualizer: (VCEqualizer) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    /**
     * Because the class is a function of the device, it can be passed wherever a device callback
     * is expected, and calling it just delegates.
     */
    override fun invoke(device: CeaSmartAppsDevice) = requestEqualizer(device)

    fun requestEqualizer(device: CeaSmartAppsDevice) {
        val onSuccess = EqualizerSendAction(
            onSent,
            manager,
            "media.equalizer",
            device,
            onError,
            onEqualizer
        )
        val onFailure = EqualizerFailureHandler(
            manager,
            onEqualizer,
            onError
        )
        // The value request is sent only from the subscribe success callback, so nothing is
        // requested until the subscription succeeds.
        VehicleConnectionManager.connection(manager)
            .subscribe(
                "media.equalizer",
                device,
                onSuccess::sendEqualizerCommand,
                onFailure::handleEqualizerFailure,
                onError
            )
    }
}
