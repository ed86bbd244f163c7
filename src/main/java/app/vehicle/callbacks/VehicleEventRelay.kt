/*
 * Translates Quasara device events into manager state changes and listener notifications. It reads
 * and writes the manager's quasaraDevices and quasaraVehicles maps, both keyed by VIN, as well as
 * currentDevice. Listeners are held as references: each notification pass calls the live ones and
 * removes cleared ones from manager.listeners. A disconnect clears currentDevice, reports the
 * removal, drops the device entry and asks the navigator to connect the same device again.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.quasara.DeviceEventListener
import app.vehicle.connection2.findKeyForDevice
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/**
 * Relays device events from the Quasara connection layer to the manager's registered listeners,
 * with vehicles keyed by VIN.
 */
class VehicleEventRelay(
    private val manager: VehicleConnectionManager
) : DeviceEventListener {
    /**
     * Stores the current device and a new Vehicle under the VIN, replacing any earlier entries for
     * that VIN, then tells each live listener.
     */
    override fun onVehicleConnected(vin: String, protocol: String?) {
        val vehicle = Vehicle(VCProtocol.QUASARA, vin, protocol)
        // Expects currentDevice to be an QuasaraDevice when a vehicle connects, or the cast throws.
        // Both maps are filled before listeners hear of the vehicle.
        manager.quasaraDevices[vin] = manager.currentDevice as QuasaraDevice
        manager.quasaraVehicles[vin] = vehicle
        for (listenerRef in manager.listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                Logger.sink.log("<<< vehicle: $vehicle")
                listener.onVehicleUpdated(vehicle)
            } else {
                // A cleared reference means the listener is gone, so its entry is removed rather
                // than notified.
                manager.listeners.remove(listenerRef)
            }
        }
    }

    override fun onDeviceConnected(device: QuasaraDevice) {
        manager.handleDeviceConnected(device)
    }

    override fun onDeviceDisconnected(device: QuasaraDevice) {
        val devices = manager.quasaraDevices
        if (devices.isEmpty()) return
        // Only a device equal to a tracked one is handled; an unknown device leaves all state
        // unchanged. The return after the first match ends the scan.
        for ((_, connectedDevice) in devices) {
            if (connectedDevice == device) {
                manager.currentDevice = null
                // The VIN key is found by device through findKeyForDevice and is then used to
                // fetch the stored vehicle.
                val key = manager.quasaraDevices.findKeyForDevice(device)
                val vehicle = manager.quasaraVehicles[key]
                for (listenerRef in manager.listeners) {
                    val listener = listenerRef.get()
                    if (listener != null) {
                        Logger.sink.log("<<< vehicle: $vehicle")
                        // Requires a vehicle stored under that key; if there is none, !! throws
                        // NullPointerException.
                        listener.onVehicleRemoved(vehicle!!)
                    } else {
                        manager.listeners.remove(listenerRef)
                    }
                }
                // Only the device entry is removed, after listeners are told. quasaraVehicles keeps
                // the vehicle under this key.
                manager.quasaraDevices.remove(key)
                // The same device goes back to the navigator for a new connection, with
                // ResetOnSuccess and ResetAfterErrorHandler, both built on the manager, as its
                // outcome callbacks.
                manager.ceaNavigator.connectQuasaraDevice(
                    targetDevice = device,
                    onSuccess = ResetOnSuccess(manager),
                    onError = ResetAfterErrorHandler(manager)
                )
                return
            }
        }
    }

    /**
     * Trip updates pass straight to the manager with their VIN.
     */
    override fun onTripUpdate(vin: String, trip: VCTrip) {
        manager.dispatchTrip(vin, trip)
    }

    /**
     * Errors are not tied to any vehicle; every live listener receives the same error.
     */
    override fun onError(error: VCError) {
        for (listenerRef in manager.listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                Logger.sink.log("<<< error: $error")
                listener.onVehicleError(error)
            } else {
                manager.listeners.remove(listenerRef)
            }
        }
    }
}
