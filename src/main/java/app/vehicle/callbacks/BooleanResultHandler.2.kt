/*
 * Checks that a reply is a Boolean and passes it to onResult; any other value, null included, goes
 * to onError as InvalidValueReceivedError labelled with valueName.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BooleanResultHandler(
    private val onResult: (Boolean) -> Unit,
    private val onError: (VCError) -> Unit,
    private val valueName: String
) {
    fun handleBooleanResult(result: Any?) {
        val boolResult = result as? Boolean
        if (boolResult == null) {
            onError(VCError.InvalidValueReceivedError(valueName))
            return
        }
        onResult(boolResult)
    }
}
