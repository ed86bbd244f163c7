/*
 * Runs the fallback and then requests the keyed value from the same device. The reply is routed
 * through ForwardRetryResultRelay to the manager's volume handler, and navigator errors go
 * straight to onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class RetryThenSendAction(
    private val onFallback: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onInteger: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onFallback()
        val deliverCallback = ForwardRetryResultRelay(manager, onInteger, onError)
        manager.ceaNavigator.requestData(key, device, deliverCallback, onError)
    }
}
