package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.connection2.NavigationLocationCodec
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

/** Parses a String reply into a VCNavigationLocation, or delivers null when the reply is null. */
class NavigationLocationParser(
    private val onSuccess: (VCNavigationLocation?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        // Null passes this check and becomes a null location. Any other non-String is rejected,
        // with the key as the error label.
        if (reply != null && reply !is String) {
            onError(VCError.InvalidValueReceivedError(raw))
            return
        }
        // Decoding failures are caught here and reported through onError; onSuccess is called
        // outside the try.
        val location = try {
            if (reply == null) null else NavigationLocationCodec.decode(reply.toString())
        } catch (e: Throwable) {
            Logger.logError(e)
            onError(VCError.InvalidValueReceivedError(raw))
            return
        }
        onSuccess(location)
    }
}
