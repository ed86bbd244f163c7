package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus

class RadioStatusSubscriber(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onBefore: () -> Unit,
    private val onResult: (VCMediaRadioStatus) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestRadioStatus(device)

    /**
     * The direct reply and the fallback's read both go through handleRadioStatusResult; onBefore
     * runs only on the fallback path, just before its read.
     */
    fun requestRadioStatus(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.requestDataWithFallback(
            "media.radioStatus",
            device,
            {
                onBefore()
                manager.ceaNavigator.requestData("media.radioStatus", device, ::deliver, onError)
            },
            ::deliver,
            onError
        )
    }

    private fun deliver(value: Any?) = manager.handleRadioStatusResult(value, onResult, onError)
}
