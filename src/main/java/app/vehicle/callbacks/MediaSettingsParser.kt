package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import app.common.logging.Logger
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

internal class MediaSettingsParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCMediaSettings) -> Unit,
    private val onError: (VCError) -> Unit,
    private val valueName: String
) {
    fun parseMediaSettings(result: Any?) {
        if (result is JSONObject) {
            // The object is turned back into text and decoded with the manager's Json. A decoding
            // exception is logged and reported as invalid; onSuccess is called outside this block.
            runCatching {
                manager.json.decodeFromString<VCMediaSettings>(result.toString())
            }.onFailure { error ->
                Logger.sink.error(error)
                onError(VCError.InvalidValueReceivedError(valueName))
            }.onSuccess { settings ->
                onSuccess(settings)
            }
            return
        }

        // A reply that is not a JSONObject, including null, is invalid.
        onError(VCError.InvalidValueReceivedError(valueName))
    }
}
