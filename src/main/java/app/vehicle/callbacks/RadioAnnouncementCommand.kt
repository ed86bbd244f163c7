/*
 * Device-taking callback that starts a media.announcement exchange through
 * requestDataWithFallback. The navigator receives an AnnouncementStarter, which runs onStart and
 * then issues another media.announcement request, plus an AnnouncementFailureHandler. Both of
 * these feed the manager's radio announcement result handling with the same result and error
 * callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement

class RadioAnnouncementCommand(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onStart: () -> Unit,
    private val onResult: (VCRadioAnnouncement) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(p1: CeaSmartAppsDevice) {
        playRadioAnnouncement(p1)
    }

    fun playRadioAnnouncement(device: CeaSmartAppsDevice) {
        // The starter receives the same command name and device, so its follow-up request targets
        // media.announcement on this device.
        manager.ceaNavigator.requestDataWithFallback(
            "media.announcement",
            device,
            AnnouncementStarter(
                onStart,
                manager,
                "media.announcement",
                device,
                onError,
                onResult
            ),
            AnnouncementFailureHandler(manager, onResult, onError),
            onError
        )
    }
}
