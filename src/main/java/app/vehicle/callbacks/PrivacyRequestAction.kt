/*
 * Asks manager.ceaNavigator for the privacy settings of a device supplied at call time. One
 * PrivacyCallback is wrapped in two adapters: PrivacyResultCallback for the VCPrivacy result and
 * PrivacyErrorCallback for a VCError.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.listeners.PrivacyCallback
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

class PrivacyRequestAction(
    private val manager: VehicleConnectionManager,
    private val callback: PrivacyCallback
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) = requestPrivacy(device)

    fun requestPrivacy(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.getPrivacySettings(
            device = device,
            onSuccess = PrivacyResultCallback(callback),
            onError = PrivacyErrorCallback(callback)
        )
    }
}
