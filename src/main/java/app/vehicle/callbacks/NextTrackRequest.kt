/*
 * Sends the "media.next" command with the integer parameter 1 to a device and passes the caller's
 * callbacks through. As a function of the device, it can be given wherever a device callback is
 * taken.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class NextTrackRequest(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestNextTrack(device)

    fun requestNextTrack(device: CeaSmartAppsDevice) {
        VehicleConnectionManager.connection(manager)
            .sendCommand(
                "media.next",
                1,
                device,
                onSuccess,
                onError
            )
    }
}
