/*
 * Takes the trip count a device reports and, only when it is a positive Int, has the manager
 * subscribe to the signal for the id on that device with the flag.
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

internal class TripCountResultHandler(
    val manager: VehicleConnectionManager,
    val id: String,
    val device: Device,
    val flag: Boolean
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A non-Int result such as null or a string gives a null count and no subscription; 3
        // subscribes, while 0 does not.
        val count = result as? Int
        Logger.debug("TripCount result: $count")
        // Trips are only fetched when the vehicle reports at least one
        if (count != null && count > 0) {
            manager.subscribeSignal(id, device, flag)
        }
    }
}
