/*
 * Requests the keyed integer from a device through requestDataWithFallback and gives it two paths.
 * A direct reply goes through ForwardIntegerResultRelay. The fallback is a RunThenSendAction,
 * which runs onFallback and then asks the same device again with the same key.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class SendWithFallbackAction(
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val onError: (VCError) -> Unit,
    private val onFallback: () -> Unit,
    private val onInteger: (Int) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        manager.ceaNavigator.requestDataWithFallback(
            key,
            device,
            RunThenSendAction(onFallback, manager, key, device, onError, onInteger),
            ForwardIntegerResultRelay(manager, onInteger, onError),
            onError
        )
    }
}
