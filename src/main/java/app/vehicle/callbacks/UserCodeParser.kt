/*
 * Decodes a raw user-code value into VCUserCode. A JSONObject is decoded with the manager's json
 * instance. Anything else, and any decoding failure, becomes InvalidValueReceivedError with the
 * key.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class UserCodeParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCUserCode) -> Unit,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        parseUserCode(value)
    }

    fun parseUserCode(value: Any?) {
        if (value is JSONObject) {
            try {
                // The JSONObject is turned into JSON text first, because decodeFromString works on
                // strings.
                val code = manager.json.decodeFromString<VCUserCode>(value.toString())
                onSuccess(code)
            } catch (th: Throwable) {
                Logger.sink.error(th)
                onError(VCError.InvalidValueReceivedError(key))
            }
        } else {
            onError(VCError.InvalidValueReceivedError(key))
        }
    }
}
