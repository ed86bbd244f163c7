/*
 * Builds the JSON payload for the media.memoryStation command and sends it to a CEA SmartApps
 * device through manager.ceaNavigator. It is the variant that can add a band key, which it adds
 * only when the device is not frequency-only. For example, memoryNumber 3, frequency 1015 and band
 * b give {"memoryNumber":3,"frequency":1015,"band":b} on a device that is not frequency-only.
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

internal class MemoryStationBandSender(
    val memoryNumber: Int,
    val frequency: Int,
    val manager: VehicleConnectionManager,
    val band: String,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // A new JSONObject is built on each invoke, so repeated sends don't share a payload.
        val radioInfo = JSONObject()
        radioInfo.put("memoryNumber", memoryNumber)
        radioInfo.put("frequency", frequency)
        // The band key is left out for devices that are frequency-only; memoryNumber and
        // frequency are always sent.
        if (!device.isFrequencyOnly) {
            radioInfo.put("band", band)
        }
        // There is no try/catch here, unlike EqualizerSender, so anything thrown while building or
        // sending reaches the caller of invoke instead of onError.
        manager.ceaNavigator.sendCommand("media.memoryStation", radioInfo, device, onSuccess, onError)
    }
}
