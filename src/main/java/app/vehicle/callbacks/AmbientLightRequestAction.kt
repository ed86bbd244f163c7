/*
 * Performs one ambient-light read as a no-argument action: it runs beforeRequest, then asks the
 * navigator for the data point called name and routes the reply through
 * AmbientLightResponseParser. Transport errors go directly to onError, and the same name is reused
 * as the rawValue reported when the reply cannot be decoded.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.navigation.requestData
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import com.inetpsa.cd2.vehicleconnection.model.VCError

class AmbientLightRequestAction(
    private val beforeRequest: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val name: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCAmbientLight) -> Unit
) : () -> Unit {
    override fun invoke() {
        beforeRequest.invoke()
        // The device must be a CeaSmartAppsDevice, or the cast throws here after beforeRequest has
        // already run.
        manager.navigator.requestData(
            dataPointName = name,
            device = device as CeaSmartAppsDevice,
            callback = AmbientLightResponseParser(
                manager = manager,
                onSuccess = onSuccess,
                onError = onError,
                rawValue = name
            ),
            errorCallback = onError
        )
    }
}
