/*
 * Decodes a raw frequency-range value into VCFrequencyRanges. A JSONObject is decoded with the
 * manager's json instance. Anything else, and any decoding failure, becomes
 * InvalidValueReceivedError with the key.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class FrequencyRangesParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCFrequencyRanges) -> Unit,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        parseFrequencyRanges(value)
    }

    fun parseFrequencyRanges(value: Any?) {
        if (value is JSONObject) {
            try {
                // The JSONObject is turned back into JSON text so that kotlinx.serialization can
                // decode it into the typed model.
                val ranges = manager.json.decodeFromString<VCFrequencyRanges>(value.toString())
                onSuccess(ranges)
            } catch (th: Throwable) {
                Logger.sink.error(th)
                onError(VCError.InvalidValueReceivedError(key))
            }
        } else {
            // Null and every type other than JSONObject take this branch.
            onError(VCError.InvalidValueReceivedError(key))
        }
    }
}
