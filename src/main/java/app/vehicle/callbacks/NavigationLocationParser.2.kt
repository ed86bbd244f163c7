/*
 * Decodes an optional navigation location from a string reply. A null reply counts as valid and
 * means no location.
 */
package app.vehicle.callbacks

import app.vehicle.connection2.NavigationLocationCodec
import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class NavigationLocationParser(
    private val onSuccess: (VCNavigationLocation?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val rawValue: String
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // The nullable type check matches both null and any String.
        if (response is String?) {
            runCatching {
                if (response != null) {
                    // Because onSuccess runs inside runCatching, an exception thrown by the
                    // callback itself is also reported below as an invalid value.
                    onSuccess(NavigationLocationCodec.decode(response))
                } else {
                    onSuccess(null)
                }
            }.onFailure {
                Logger.sink.error(it)
                onError(VCError.InvalidValueReceivedError(rawValue))
            }
        } else {
            // Non-string replies, such as a JSONObject, are rejected here.
            onError(VCError.InvalidValueReceivedError(rawValue))
        }
    }
}
