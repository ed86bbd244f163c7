/*
 * Reads CEA.Media.RadioStationText from a CEA SmartApps device and hands each value to the
 * manager, which turns it into a VCRadioMetadata for onResult or reports a VCError. The first read
 * uses requestDataWithFallback, and its fallback block issues a plain requestData on the same key.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata

class RadioTextSubscriber(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onBefore: () -> Unit,
    private val onResult: (VCRadioMetadata) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    /**
     * Through invoke, an instance can be passed wherever a (CeaSmartAppsDevice) -> Unit is
     * expected.
     */
    override fun invoke(device: CeaSmartAppsDevice) = requestRadioText(device)

    /**
     * The direct reply and the fallback's read both go through handleRadioMetadataResult; onBefore
     * runs only on the fallback path, just before its read.
     */
    fun requestRadioText(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.requestDataWithFallback(
            "CEA.Media.RadioStationText",
            device,
            {
                // onBefore is called before the second read is issued, so it runs before any
                // result of that read can reach deliver.
                onBefore()
                manager.ceaNavigator.requestData(
                    "CEA.Media.RadioStationText",
                    device,
                    ::deliver,
                    onError
                )
            },
            ::deliver,
            onError
        )
    }

    /**
     * deliver is a bound reference passed to both reads, so each reply is handed to
     * handleRadioMetadataResult along with the caller's onResult and onError.
     */
    private fun deliver(value: Any?) = manager.handleRadioMetadataResult(value, onResult, onError)
}
