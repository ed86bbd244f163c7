package app.quasara.trips.impl

import app.vehicle.callbacks.listener.quasara.DeviceEventListener
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * The Quasara trip box link: connects a device for a vin and reports its events to a listener,
 * configures the smart apps, acknowledges received trips and unblocks stuck trips.
 */
interface QuasaraDeviceController {
    fun connect(device: QuasaraDevice, vin: String, callback: DeviceEventListener)

    fun configureSmartapps(
        activate: Boolean,
        positionRecording: Boolean,
        clearTrips: Boolean,
        success: () -> Unit,
        failure: (VCError) -> Unit
    )

    fun ackTrip(tripNumber: Int, success: () -> Unit, failure: (VCError) -> Unit)

    fun fixTripsStuck(device: QuasaraDevice, onUpdate: () -> Unit, onFinish: () -> Unit, onFailure: () -> Unit)

    // The forms the connection manager calls
    fun connectDevice(device: QuasaraDevice, vin: String, callback: DeviceEventListener) = connect(device, vin, callback)

    fun runAction(device: QuasaraDevice, onUpdate: () -> Unit, onFinish: () -> Unit, onFailure: () -> Unit) =
        fixTripsStuck(device, onUpdate, onFinish, onFailure)
}
