/*
 * Builds a deferred integer command. Invoking it runs beforeSend, then requests commandName from
 * the stored device through manager.ceaNavigator, and DelayedIntegerResultHandler maps the reply
 * to a nullable Int or an error.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class IntegerCommandAction(
    private val beforeSend: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val commandName: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (Int?) -> Unit
) : () -> Unit {
    override fun invoke() = sendIntegerCommand()

    fun sendIntegerCommand() {
        beforeSend()
        // The device cast is checked here, after beforeSend. A device that is not a
        // CeaSmartAppsDevice throws ClassCastException and no request is sent.
        manager.ceaNavigator.requestData(
            commandName = commandName,
            device = device as CeaSmartAppsDevice,
            onSuccess = DelayedIntegerResultHandler(
                onSuccess = onSuccess,
                onError = onError,
                commandName = commandName
            ),
            onError = onError
        )
    }
}
