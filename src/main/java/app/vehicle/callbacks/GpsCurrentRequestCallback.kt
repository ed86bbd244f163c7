/*
 * Runs the send path of a VCGPSCurrent read: it calls onBefore, then requests the operation from
 * the device and hands the reply to GpsCurrentParseCallback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent

internal class GpsCurrentRequestCallback(
    private val onBefore: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val operation: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCGPSCurrent?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBefore()
        manager.ceaNavigator.requestData(
            operation,
            device as CeaSmartAppsDevice,
            GpsCurrentParseCallback(manager, onSuccess, onError, operation),
            onError
        )
    }
}
