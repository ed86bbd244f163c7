/*
 * Reply handler for NavigationLocationRequest. It accepts only null or a String, passes null
 * through unchanged and sends everything else to onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.connection2.NavigationLocationCodec
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

/** Parses the reply requested by NavigationLocationRequest, parsing via NavigationLocationCodec. */
class NavigationLocationRetryParser(
    private val onSuccess: (VCNavigationLocation?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(rawVal: Any?) {
        // Null is allowed and means there is no location. Any other type, such as a number or a
        // JSONObject, is rejected before decoding.
        if (rawVal != null && rawVal !is String) {
            onError(VCError.InvalidValueReceivedError(raw))
            return
        }
        try {
            // onSuccess is called inside the try, so an exception it throws also ends in onError.
            onSuccess(if (rawVal == null) null else NavigationLocationCodec.decode(rawVal.toString()))
        } catch (e: Throwable) {
            Logger.logError(e)
            onError(VCError.InvalidValueReceivedError(raw))
        }
    }
}
