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
        // A non-JSONObject response, including null, becomes an invalid-value error carrying
        // rawValue.
        if (response is JSONObject) {
            runCatching {
                val light = manager.json.decodeFromString<VCAmbientLight>(response.toString())
                onSuccess(light)
            }.onFailure {
                // Exceptions thrown inside onSuccess land here too, so onError may follow
                // onSuccess.
                Logger.sink.error(it)
                onError(VCError.InvalidValueReceivedError(rawValue))
            }
            return
        }
        onError(VCError.InvalidValueReceivedError(rawValue))
    }
}
