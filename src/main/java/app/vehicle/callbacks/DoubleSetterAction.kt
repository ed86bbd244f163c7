/*
 * Runs the caller's prepare step, then reads the value under key from the device. The reply goes
 * to a DoubleResultDispatcher, which widens any Number to Double for onResult or reports an
 * invalid value. A failed request goes straight to onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class DoubleSetterAction(
    private val prepare: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onResult: (Double) -> Unit
) : () -> Unit {

    override fun invoke() = applyDoubleSetting()

    fun applyDoubleSetting() {
        // prepare completes before the request is sent.
        prepare()
        // The same key names both the requested data and the value in error reports.
        manager.smartAppsClient.requestData(
            dataName = key,
            device = device as CeaSmartAppsDevice,
            onSuccess = DoubleResultDispatcher(
                onResult = onResult,
                onError = onError,
                valueName = key
            )::handleDoubleResult,
            onFailure = onError
        )
    }
}
