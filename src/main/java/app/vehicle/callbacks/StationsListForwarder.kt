/*
 * Continuation step for a smart-apps device. It either hands onDone to activateDevice for
 * media.stationsList or calls onDone directly.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaHarmanDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaMaseratiDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/** Activates `media.stationsList` on the device, or calls onDone straight away on Harman/Maserati devices. */
class StationsListForwarder(
    private val onDone: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(origin: CeaSmartAppsDevice) {
        // CeaHarmanDevice and CeaMaseratiDevice skip activation, but onDone still runs so the
        // caller's sequence continues. onError can only be reached on the activateDevice path.
        if (origin !is CeaHarmanDevice && origin !is CeaMaseratiDevice) {
            manager.navigator.activateDevice("media.stationsList", origin, onDone, onError)
        } else onDone()
    }
}
