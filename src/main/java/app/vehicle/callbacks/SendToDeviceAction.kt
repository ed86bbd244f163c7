/*
 * Resets navigation on the given device and adapts the navigator's callbacks, so success triggers
 * onSuccess and any error is passed to onError unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class SendToDeviceAction(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.resetNavigation(device, { onSuccess() }, { error -> onError(error) })
    }
}
