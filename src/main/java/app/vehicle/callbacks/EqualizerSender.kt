/*
 * Sends the equalizer levels to a CEA SmartApps device as a "media.equalizer" command. It builds
 * the JSON parameters from the bands that are set and reports any exception as an invalid
 * equalizer parameter.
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

internal class EqualizerSender(
    val equalizer: VCEqualizer,
    val manager: VehicleConnectionManager,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        try {
            val eqData = JSONObject()
            // A null band leaves its key out, so with all three null an empty object is sent; each
            // set value goes in as an Int.
            equalizer.treble?.let {
                eqData.put("treble", it.toInt())
            }
            equalizer.mid?.let {
                eqData.put("mid", it.toInt())
            }
            equalizer.bass?.let {
                eqData.put("bass", it.toInt())
            }
            manager.ceaNavigator.sendCommand("media.equalizer", eqData, device, onSuccess, onError)
        }
        catch (e: Exception) {
            // An exception from building the parameters or from sendCommand reaches the caller as
            // InvalidParameterError for "equalizer", not as the exception itself.
            onError(VCError.InvalidParameterError("equalizer"))
        }
    }
}
