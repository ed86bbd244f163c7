/*
 * Runs the caller's prepare step, then reads the value stored under key from the device. The reply
 * goes to a BooleanValueHandler, which sends a Boolean to onResult or reports an invalid value. A
 * failed request goes straight to onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BooleanSetterAction(
    private val prepare: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() = applyBooleanSetting()

    fun applyBooleanSetting() {
        // prepare is called synchronously, before the request is issued.
        prepare()
        // The key serves both as the requested data name and as the label in any invalid-value
        // error.
        manager.smartAppsClient.requestData(
            dataName = key,
            device = device as CeaSmartAppsDevice,
            onSuccess = BooleanValueHandler(
                onResult = onResult,
                onError = onError,
                valueName = key
            )::handleBooleanResult,
            onFailure = onError
        )
    }
}
