package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class MuteStateRequest(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onBefore: () -> Unit,
    private val onResult: (Boolean) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestMuteState(device)

    /**
     * The direct reply and the fallback's read both go through handleMuteResult; onBefore
     * runs only on the fallback path, just before its read.
     */
    fun requestMuteState(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.requestDataWithFallback(
            "media.mute",
            device,
            {
                onBefore()
                manager.ceaNavigator.requestData("media.mute", device, ::deliver, onError)
            },
            ::deliver,
            onError
        )
    }

    private fun deliver(value: Any?) = manager.handleMuteResult(value, onResult, onError)
}
