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

internal class TripHandler(
    val manager: VehicleConnectionManager,
    val id: String
) : (VCTrip) -> Unit {
    override fun invoke(trip: VCTrip) {
        // Each trip is delivered by the manager under the id captured at construction, to the trip
        // callback of that vin, as the Quasara trips are.
        manager.dispatchTrip(id, trip)
    }
}
