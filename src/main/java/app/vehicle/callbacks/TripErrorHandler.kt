/*
 * Wraps a trip error callback as a function object that forwards each VCError to the manager under
 * a fixed id, unless error reporting was turned off when the handler was built.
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
 * Implementing (VCError) -> Unit lets an instance be passed wherever an error lambda is expected;
 * all three values are fixed at construction.
 */
internal class TripErrorHandler(
    val reportErrors: Boolean,
    val manager: VehicleConnectionManager,
    val id: String
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // With reportErrors false, trip errors are dropped and the manager is not told.
        if (reportErrors) {
            // The error goes on as received, paired with the id captured at construction.
            manager.dispatchTripError(id, error)
        }
    }
}
