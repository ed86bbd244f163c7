/*
 * No-argument action that starts a radio announcement request: it runs the start callback, then
 * asks the manager's navigator for data under the given command name on the given device.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement

class AnnouncementStarter(
    private val onStart: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val commandName: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onResult: (VCRadioAnnouncement) -> Unit
) : () -> Unit {
    override fun invoke() {
        startAnnouncement()
    }

    fun startAnnouncement() {
        // onStart runs before the request is issued, so it fires whatever the request's outcome.
        onStart()
        // A new AnnouncementResultHandler sharing these callbacks receives the response; onError
        // is passed both inside that handler and directly to the request.
        manager.ceaNavigator.requestData(
            commandName,
            device,
            AnnouncementResultHandler(manager, onResult, onError),
            onError
        )
    }
}
