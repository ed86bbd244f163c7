/*
 * Deferred action that sets the retry counter to zero, saves the control, and then subscribes the
 * device's signal through the manager.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.vehicleconnection.model.DataControl

class ResetRetryAndReconnectAction(
    private val control: DataControl,
    private val manager: VehicleConnectionManager,
    private val deviceId: String,
    private val device: Device
) : () -> Unit {
    override fun invoke() {
        resetRetryAndReconnect()
    }

    fun resetRetryAndReconnect() {
        control.retryValue = 0
        manager.saveDataControl(control)
        // The subscription starts only after the zeroed control has been saved.
        manager.subscribeSignal(deviceId, device)
    }
}
