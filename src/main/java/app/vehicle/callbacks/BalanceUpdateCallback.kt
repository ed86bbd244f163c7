package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BalanceUpdateCallback(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val prepare: () -> Unit,
    private val onResult: (Int) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestBalance(device)

    /**
     * The direct reply and the fallback's re-read both go through handleBalanceResult, so
     * onResult sees the same conversion either way. Both reads use the same key.
     */
    fun requestBalance(device: CeaSmartAppsDevice) {
        // The fallback runs the preparation and then requests the balance again
        manager.smartAppsClient.requestDataWithFallback(
            dataName = "media.balance",
            device = device,
            onFallback = IntegerSetterAction(
                prepare = prepare,
                manager = manager,
                key = "media.balance",
                device = device,
                onError = onError,
                onResult = onResult
            )::applyIntegerSetting,
            onSuccess = IntegerResultHandler(
                manager = manager,
                onResult = onResult,
                onError = onError
            )::handleIntegerResult,
            onFailure = onError
        )
    }
}
