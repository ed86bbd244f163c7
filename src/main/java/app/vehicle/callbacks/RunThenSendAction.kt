/*
 * Runs the fallback and then requests the keyed value from the same device. The reply is routed
 * through ForwardResultRelay to the radio-frequency handler. SendWithFallbackAction supplies this
 * class as its fallback action.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class RunThenSendAction(
    private val onFallback: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onInteger: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onFallback()
        manager.ceaNavigator.requestData(
            key,
            device,
            ForwardResultRelay(manager, onInteger, onError),
            onError
        )
    }
}
