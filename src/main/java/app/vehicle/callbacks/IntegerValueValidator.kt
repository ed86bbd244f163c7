/*
 * Accepts a raw value only when it is an Int or null. Examples: 5 gives onValid(5), null gives
 * onValid(null), and "5" or 5L gives an error.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class IntegerValueValidator(
    private val onValid: (Int?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val rawValue: String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != null && value !is Int) {
            onError(VCError.InvalidValueReceivedError(rawValue))
        } else {
            onValid(value as Int?)
        }
    }
}
