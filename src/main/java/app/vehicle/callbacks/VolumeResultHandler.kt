/*
 * Checks that a raw value is an Int percentage before passing it to onValid; anything else
 * produces InvalidValueReceivedError with the key.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class VolumeResultHandler(
    private val onValid: (Int) -> Unit,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        validatePercent(value)
    }

    fun validatePercent(value: Any?) {
        if (value is Int) {
            // The accepted range is 0 to 100 inclusive. For example, 100 passes, while 101 and -1
            // are rejected.
            if (value < 0 || value >= 101) {
                onError(VCError.InvalidValueReceivedError(key))
            } else {
                onValid(value)
            }
        } else {
            onError(VCError.InvalidValueReceivedError(key))
        }
    }
}
