/*
 * Decodes a JSONObject reply into GetPresetsResponse using the manager's Json instance. Only its
 * presetList is handed to onSuccess, and decoding failures are logged and reported with rawValue.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.GetPresetsResponse
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class PresetListParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (List<VCPreset>) -> Unit,
    private val onError: (VCError) -> Unit,
    private val rawValue: String
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is JSONObject) {
            runCatching {
                manager.json.decodeFromString<GetPresetsResponse>(response.toString())
            }.onFailure {
                // Catches decoding failures only, turning them into invalid-value errors.
                Logger.sink.error(it)
                onError(VCError.InvalidValueReceivedError(rawValue))
            }.onSuccess { presets ->
                onSuccess(presets.presetList)
            }
        } else {
            // A reply that is not a JSONObject, including null, is reported as an invalid value
            // without being decoded.
            onError(VCError.InvalidValueReceivedError(rawValue))
        }
    }
}
