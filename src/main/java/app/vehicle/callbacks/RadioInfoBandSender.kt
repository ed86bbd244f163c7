/*
 * Builds a media.radioInfo payload from a Long sid and an optional band, and sends it to a CEA
 * SmartApps device through manager.ceaNavigator. For example, sid 42 with band b gives
 * {"sid":42,"band":b} on a device that is not frequency-only, and just {"sid":42} on a
 * frequency-only one.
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

internal class RadioInfoBandSender(
    val sid: Long,
    val manager: VehicleConnectionManager,
    val band: String,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // A fresh payload is built on each invoke.
        val radioInfo = JSONObject()
        radioInfo.put("sid", sid)
        // As with memory stations, band is only added when the device supports it; sid is always
        // sent.
        if (!device.isFrequencyOnly) {
            radioInfo.put("band", band)
        }
        // Nothing here catches exceptions, so a throw from sendCommand goes to the caller of
        // invoke, not to onError.
        manager.ceaNavigator.sendCommand("media.radioInfo", radioInfo, device, onSuccess, onError)
    }
}
