/*
 * Turns a JSONObject reply into a seat position. The object is serialised back to text, decoded as
 * PassengerSeat with the manager's json configuration, and only its position is handed on.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.PassengerSeat
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

/** Parses a passenger-seat-position reply, reporting any non-JSONObject or parse failure as InvalidValueReceivedError. */
class PassengerSeatParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCSeatPosition) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(rawVal: Any?) {
        // Null fails this type check too, so a missing reply ends in onError.
        if (rawVal !is JSONObject) {
            onError(VCError.InvalidValueReceivedError(raw))
            return
        }
        try {
            val seat = manager.json.decodeFromString<PassengerSeat>(rawVal.toString())
            // onSuccess runs inside the try, so an exception it throws is logged and also reported
            // through onError.
            onSuccess(seat.position)
        } catch (e: Throwable) {
            Logger.logError(e)
            onError(VCError.InvalidValueReceivedError(raw))
        }
    }
}
