package app.vehicle.callbacks.listener.quasara

import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCTrip

/**
 * Receives the events of a Quasara trip box link: the vehicle authenticated (with the head unit type), the
 * device appearing or disappearing, a trip received for a vin, or an error.
 */
interface DeviceEventListener {
    fun onVehicleConnected(vin: String, protocol: String?)
    fun onDeviceConnected(device: QuasaraDevice)
    fun onDeviceDisconnected(device: QuasaraDevice)
    fun onTripUpdate(vin: String, trip: VCTrip)
    fun onError(error: VCError)

    // The forms the Quasara link reports under
    fun onAuthenticated(vin: String, protocol: String?) = onVehicleConnected(vin, protocol)
    fun onDeviceAppeared(device: QuasaraDevice) = onDeviceConnected(device)
    fun onDeviceDisappeared(device: QuasaraDevice) = onDeviceDisconnected(device)
    fun onTrip(vin: String, trip: VCTrip) = onTripUpdate(vin, trip)
}
