/*
 * Filters a raw reply the same way as GpsCurrentParseCallback. A JSONObject or null goes to
 * handleGpsCurrentResult, and anything else goes to onError as InvalidValueReceivedError for the
 * operation.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent
import org.json.JSONObject

internal class GpsCurrentResponseCallback(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCGPSCurrent?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val operation: String,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A null result is passed on to the parser as well
        if (result is JSONObject?)
            manager.handleGpsCurrentResult(result, onSuccess, onError)
        else
            onError(VCError.InvalidValueReceivedError(operation))
    }
}
