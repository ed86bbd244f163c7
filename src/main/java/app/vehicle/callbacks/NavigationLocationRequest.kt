/*
 * Packages a navigation-location fetch as a no-argument action to invoke later. key is both the
 * requested data name and the label the parser puts in InvalidValueReceivedError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

/** Calls onStart, then requests the value under key from the device, parsing it via NavigationLocationCodec. */
class NavigationLocationRequest(
    private val onStart: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCNavigationLocation?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onStart()
        // device must be a CeaSmartAppsDevice, because the cast throws ClassCastException
        // otherwise, and by then onStart has already run.
        manager.navigator.requestData(
            key,
            device as CeaSmartAppsDevice,
            NavigationLocationRetryParser(onSuccess, onError, key),
            onError
        )
    }
}
