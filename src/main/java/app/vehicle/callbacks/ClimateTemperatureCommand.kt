/*
 * Builds a deferred command with no arguments. When invoked, it runs beforeSend, requests
 * commandName from the stored device through manager.ceaNavigator, and routes the raw reply
 * through ClimateTemperatureResultHandler, which yields a VCClimateTemperature or an error.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ClimateTemperatureCommand(
    private val beforeSend: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val commandName: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCClimateTemperature) -> Unit
) : () -> Unit {
    override fun invoke() = sendClimateTemperatureCommand()

    fun sendClimateTemperatureCommand() {
        beforeSend()
        // beforeSend has already run when the device cast below is evaluated. A device that is not
        // a CeaSmartAppsDevice throws ClassCastException after that side effect, and no request is
        // made.
        manager.ceaNavigator.requestData(
            commandName = commandName,
            device = device as CeaSmartAppsDevice,
            onSuccess = ClimateTemperatureResultHandler(
                onSuccess = onSuccess,
                onError = onError,
                commandName = commandName
            ),
            onError = onError
        )
    }
}
