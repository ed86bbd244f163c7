/*
 * Sends the stored Int value under "profile.myBrandUserAuthError" to the device it is invoked
 * with, using sendCommand and passing onBefore and onError through unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BrandUserAuthErrorCallback(
    private val manager: VehicleConnectionManager,
    private val value: Int,
    private val onBefore: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.sendCommand("profile.myBrandUserAuthError", value, device, onBefore, onError)
    }
}
