/*
 * Reads the user code under the key "profile.myBrandUserCode" for a given device. The raw value
 * goes to UserCodeParser, which decodes it and calls onSuccess or onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode

class MyBrandUserCodeFetcher(
    private val manager: VehicleConnectionManager,
    private val onDone: () -> Unit,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCUserCode) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) {
        fetchUserCode(device)
    }

    fun fetchUserCode(device: CeaSmartAppsDevice) {
        // This uses requestValue, not requestOnce as FrequencyRangesFetcher does, and also passes
        // onDone. The parser gets the same key so that errors name it. Request errors go to
        // onError unchanged.
        manager.ceaNavigator.requestValue(
            "profile.myBrandUserCode",
            device,
            onDone,
            UserCodeParser(
                manager,
                onSuccess,
                onError,
                "profile.myBrandUserCode"
            ),
            onError
        )
    }
}
