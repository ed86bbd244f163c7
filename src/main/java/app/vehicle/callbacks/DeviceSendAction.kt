/*
 * Configures a device supplied at call time, passing the three flags positionally and wrapping the
 * QuasaraCallback in separate completion and error loggers.
 */
package app.vehicle.callbacks

import app.vehicle.listeners.QuasaraCallback
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

class DeviceSendAction(
    private val manager: VehicleConnectionManager,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val flag3: Boolean,
    private val callback: QuasaraCallback
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // The order of the flags must match the parameter order of configureDevice.
        manager.navigator.configureDevice(
            device,
            flag1,
            flag2,
            flag3,
            QuasaraRetryCompletionLogger(callback),
            QuasaraRetryErrorLogger(callback)
        )
    }
}
