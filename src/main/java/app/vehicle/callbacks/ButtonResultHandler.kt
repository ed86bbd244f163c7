/*
 * Turns the raw value read for one button into success or failure. Only an Int equal to 1 counts
 * as success, passed on with the button's type.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ButtonResultHandler(
    private val onSuccess: (VCButtonType) -> Unit,
    private val buttonType: VCButtonType,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        handleResult(value)
    }

    fun handleResult(value: Any?) {
        // For example, 1 calls onSuccess, while 0, 2, the string "1" or null each produce
        // InvalidValueReceivedError carrying the key.
        if (value is Int) {
            if (value == 1) {
                onSuccess(buttonType)
                return
            }
            onError(VCError.InvalidValueReceivedError(key))
            return
        }
        onError(VCError.InvalidValueReceivedError(key))
    }
}
