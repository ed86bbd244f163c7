/*
 * Serves as BalanceUpdateCallback's fallback: it runs prepare, reads key again and forwards the
 * reply through IntegerResultForwarder to the manager's handleBalanceResult. Request failures
 * reach onError unchanged.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class IntegerSetterAction(
    private val prepare: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onResult: (Int) -> Unit
) {
    fun applyIntegerSetting() {
        // prepare is called synchronously before the second request is issued.
        prepare()
        manager.smartAppsClient.requestData(
            dataName = key,
            device = device,
            onSuccess = IntegerResultForwarder(
                manager = manager,
                onResult = onResult,
                onError = onError
            )::handleIntegerResult,
            onFailure = onError
        )
    }
}
