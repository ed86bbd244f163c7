/*
 * Device callback that fetches the brand user code through the manager's navigator, with
 * StringValueCallback as the reply handler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/** Requests a device's brand user code via profile.myBrandUserCode; reports InvalidValueReceivedError for non-String replies. */
class BrandUserCodeRequest(
    private val manager: VehicleConnectionManager,
    private val onStart: () -> Unit,
    private val onError: (VCError) -> Unit,
    private val onValue: (String) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) {
        // onError is passed twice: to StringValueCallback for replies that are not Strings, and to
        // the navigator for failures of the request itself.
        manager.navigator.requestDataWithFallback(
            "profile.myBrandUserCode",
            device,
            onStart,
            StringValueCallback(onValue, onError, "profile.myBrandUserCode"),
            onError
        )
    }
}
