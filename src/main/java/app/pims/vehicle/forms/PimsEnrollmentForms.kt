package app.pims.vehicle.forms

import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import com.zaldetra.global.myuconnect.model.VehicleResponse

/** The user's vehicles, as the enrollment checks a VIN against them. */
fun UserSession.savedVehicles(): List<VehicleResponse> = vehicles

/** Whether the session goes on without the car's Bluetooth link (skip: it does). */
fun UserSession.setSkipBluetoothConnection(skip: Boolean) {
    bluetoothEnabled = !skip
}

/** Keeps the registration time of an enrolled PIMS vehicle; nothing is kept without one. */
fun VehicleRepository2.saveVehicleRegistration(vin: String, regTimestamp: String?) {
    regTimestamp?.let { updatePimsVehicleRegisterTimestamp(vin, it) }
}
