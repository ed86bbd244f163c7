package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class AmbientLightParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCAmbientLight) -> Unit,
    private val onError: (VCError) -> Unit,
    private val rawValue: String
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // Anything but a JSONObject, null included, is reported as an invalid value for rawValue.
        if (response is JSONObject) {
            runCatching {
                val light = manager.json.decodeFromString<VCAmbientLight>(response.toString())
                onSuccess(light)
            }.onFailure {
                // Catches exceptions thrown by onSuccess too, so onError can follow a delivered
                // result.
                Logger.sink.error(it)
                onError(VCError.InvalidValueReceivedError(rawValue))
            }
            return
        }
        onError(VCError.InvalidValueReceivedError(rawValue))
    }
}
