/*
 * Reads the vehicle's media frequency ranges once for a given device. The raw value goes to
 * FrequencyRangesParser, which decodes it and calls onSuccess or onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges

class FrequencyRangesFetcher(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCFrequencyRanges) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) {
        fetchFrequencyRanges(device)
    }

    fun fetchFrequencyRanges(device: CeaSmartAppsDevice) {
        // The same key is used for the request and for the parser, so a bad value is reported
        // under the key that was read. Request errors go to onError unchanged.
        manager.ceaNavigator.requestOnce(
            "media.frequencyRanges",
            device,
            FrequencyRangesParser(
                manager,
                onSuccess,
                onError,
                "media.frequencyRanges"
            ),
            onError
        )
    }
}
