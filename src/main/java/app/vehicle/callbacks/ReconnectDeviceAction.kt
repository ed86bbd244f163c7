package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device

/**
 * Deferred action that reconnects the device to its trip summary through the manager and leaves its retry state
 * unchanged.
 */
class ReconnectDeviceAction(
    private val manager: VehicleConnectionManager,
    private val deviceId: String,
    private val device: Device
) : () -> Unit {
    override fun invoke() {
        reconnectDevice()
    }

    fun reconnectDevice() {
        manager.subscribeSignal(deviceId, device)
    }
}
