/*
 * Completes a Quasara connection on success. The manager is told about the connected device, then
 * the event is logged, then the CompletionCallback's onSuccess runs. Unlike
 * CompletionSuccessHandler, it carries the manager and the device, so the completion can update
 * manager state.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.listeners.LocationCallback
import app.vehicle.callbacks.listeners.NavigationCallback
import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import org.json.JSONObject

/**
 * The device is typed as Device but used only as a QuasaraDevice.
 */
internal class QuasaraCompletionSuccessHandler(
    val manager: VehicleConnectionManager,
    val device: Device,
    val callback: CompletionCallback
) : () -> Unit {
    override fun invoke() {
        // The device must be an QuasaraDevice or this cast throws. The device is stored before
        // onSuccess so the callback already sees it.
        manager.handleDeviceConnected(device as QuasaraDevice)
        // Logging comes after handleDeviceConnected, so a throw from the cast or from that call
        // skips both this log line and onSuccess.
        Logger.debug("<<< ")
        callback.onSuccess()
    }
}
