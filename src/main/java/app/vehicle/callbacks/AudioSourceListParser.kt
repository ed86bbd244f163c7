/*
 * Decodes a raw reply into a list of audio sources with the manager's shared json instance. Every
 * failure is sent to onError, and that error carries raw.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.serialization.decodeFromString
import org.json.JSONArray

/** Parses the availableAudioSource array, delivering VCAudioSource list or reporting InvalidValueReceivedError. */
class AudioSourceListParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (List<VCAudioSource>) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(rawVal: Any?) {
        if (rawVal !is JSONArray) { onError(VCError.InvalidValueReceivedError(raw)); return }
        try {
            // The JSONArray is turned back into text so kotlinx.serialization can decode it.
            // onSuccess runs inside the try, so an exception it throws is also logged and reported
            // through onError.
            onSuccess(manager.json.decodeFromString<List<VCAudioSource>>(rawVal.toString()))
        } catch (e: Throwable) {
            Logger.logError(e)
            onError(VCError.InvalidValueReceivedError(raw))
        }
    }
}
