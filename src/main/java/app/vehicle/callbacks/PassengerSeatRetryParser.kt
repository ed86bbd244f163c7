/*
 * Reply handler that PassengerSeatRequest gives to the navigator. It decodes the JSONObject as
 * PassengerSeat with the manager's json instance and forwards only position.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.PassengerSeat
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

/** Decodes the passenger-seat-position reply requested by PassengerSeatRequest. */
class PassengerSeatRetryParser(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCSeatPosition) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(rawVal: Any?) {
        // A null reply fails this check, so it ends in onError.
        if (rawVal !is JSONObject) {
            onError(VCError.InvalidValueReceivedError(raw))
            return
        }
        try {
            val seat = manager.json.decodeFromString<PassengerSeat>(rawVal.toString())
            // This is called inside the try, so an exception from onSuccess is also logged and
            // turned into onError.
            onSuccess(seat.position)
        } catch (e: Throwable) {
            Logger.logError(e)
            onError(VCError.InvalidValueReceivedError(raw))
        }
    }
}
