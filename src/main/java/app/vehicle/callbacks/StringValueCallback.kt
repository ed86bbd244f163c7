package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

/** Delivers a String reply verbatim; reports InvalidValueReceivedError for any other type. */
class StringValueCallback(
    private val onValue: (String) -> Unit,
    private val onError: (VCError) -> Unit,
    private val raw: String
) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        // A null reply is not a String, so it goes to onError.
        if (reply is String) onValue(reply)
        else onError(VCError.InvalidValueReceivedError(raw))
    }
}
