/*
 * Decodes an ambient-light reply from the navigator into a VCAmbientLight, as wired up by
 * AmbientLightRequestAction. Only JSONObject replies are decoded, using the manager's Json
 * configuration. Every failure, whether the wrong reply type or a decoding exception, becomes
 * InvalidValueReceivedError carrying rawValue.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class AmbientLightResponseParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCAmbientLight) -> Unit,
    private val onError: (VCError) -> Unit,
    private val rawValue: String
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is JSONObject) {
            runCatching {
                manager.json.decodeFromString<VCAmbientLight>(response.toString())
            }.onFailure {
                // Catches decoding failures only; onSuccess is called outside this block.
                Logger.sink.error(it)
                onError(VCError.InvalidValueReceivedError(rawValue))
            }.onSuccess { light ->
                onSuccess(light)
            }
            // This stops a decoded or failed JSONObject reply from also reaching the type
            // rejection below.
            return
        }
        // Non-JSON replies, null included, go here.
        onError(VCError.InvalidValueReceivedError(rawValue))
    }
}
