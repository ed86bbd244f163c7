package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

class DevicePrivacySubscriber(
    private val manager: VehicleConnectionManager,
    private val onSuccess: () -> Unit,
    private val onPrivacy: (VCPrivacy) -> Unit,
    private val onError: (VCError) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = subscribePrivacy(device)

    /**
     * Subscribes to the device's privacy setting; every pushed value, success and error is logged
     * before it reaches the caller.
     */
    fun subscribePrivacy(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.updatePrivacySettings(
            device,
            PrivacySuccessForwarder(onSuccess),
            PrivacyResultForwarder(onPrivacy),
            PrivacyErrorForwarder(onError)
        )
    }
}
