package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

/**
 * Follows up the trips of the CEA SmartApps device a trip callback was registered for under [vin]:
 * the manager's trip count check, which falls back to the device action after three tries.
 */
internal class DeviceRegistrar(
    private val manager: VehicleConnectionManager,
    private val vin: String
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) = manager.checkDataControl(vin, device)
}
