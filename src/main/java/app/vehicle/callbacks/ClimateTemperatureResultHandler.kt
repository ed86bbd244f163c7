/*
 * Converts a raw reply into a climate temperature. Only a JSONObject is decoded, through
 * ClimateDecoder.parseMeasurement and then toTemperature. Any other input, including null, and any
 * throw during decoding ends in InvalidValueReceivedError tagged with commandName.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.connection2.ClimateDecoder
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

class ClimateTemperatureResultHandler(
    private val onSuccess: (VCClimateTemperature) -> Unit,
    private val onError: (VCError) -> Unit,
    private val commandName: String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = parseClimateTemperature(value)

    fun parseClimateTemperature(value: Any?) {
        if (value !is JSONObject) {
            onError(VCError.InvalidValueReceivedError(commandName))
            return
        }
        // onSuccess runs inside the try, so a Throwable raised by the success callback is also
        // logged and is followed by an onError call.
        try {
            val measurement = ClimateDecoder.parseMeasurement(value)
            val temperature = ClimateDecoder.toTemperature(measurement)
            onSuccess(temperature)
        } catch (e: Throwable) {
            Logger.logException(e)
            onError(VCError.InvalidValueReceivedError(commandName))
        }
    }
}
