package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice

/**
 * Follows up the trips of the Quasara device a trip callback was registered for under [vin]: the
 * manager's trip count check, which unblocks stuck trips on the device after three tries.
 */
internal class QuasaraDeviceRegistrar(
    private val manager: VehicleConnectionManager,
    private val vin: String
) : (QuasaraDevice) -> Unit {
    override fun invoke(device: QuasaraDevice) = manager.checkDataControl(vin, device)
}
