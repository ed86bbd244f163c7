/*
 * Error branch of a trip count request. It logs the VCError, then calls the manager's
 * subscribeSignal with the id, device and flag it was built with. It takes the same four values as
 * TripCountResultHandler.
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

/**
 * The four constructor values are stored only so they can be passed unchanged to subscribeSignal.
 */
internal class TripCountErrorHandler(
    val manager: VehicleConnectionManager,
    val id: String,
    val device: Device,
    val flag: Boolean
) : (VCError) -> Unit {
    override fun invoke(it: VCError) {
        // The VCError itself is only logged and is passed to no callback, so a failed count shows
        // no failure to anyone else.
        Logger.debug("TripCount error: $it")
        // On error the trips are fetched anyway, unlike the result path, which fetches only for a
        // positive count.
        manager.subscribeSignal(id, device, flag)
    }
}
