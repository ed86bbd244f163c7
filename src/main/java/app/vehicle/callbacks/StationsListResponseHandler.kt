/*
 * Turns an untyped reply into a station list. Only a JSONObject is parsed, by the manager, and the
 * parsed list goes to onSuccess.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import org.json.JSONObject

class StationsListResponseHandler(
    private val onSuccess: (List<VCStation>) -> Unit,
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val requestName: String,
) {

    fun handleStationsResponse(o: Any?) {
        if (o is JSONObject) {
            try {
                val stations = manager.parseStations(o)
                onSuccess(stations)
            } catch (t: Throwable) {
                Logger.log(t)
                onError(VCError.InvalidValueReceivedError(requestName))
            }
        } else {
            // Any reply that is not a JSONObject, including null, gets the same error, which
            // carries requestName.
            onError(VCError.InvalidValueReceivedError(requestName))
        }
    }
}
