/*
 * Accepts a nullable integer reply. null becomes onSuccess(null) and an Int such as 7 becomes
 * onSuccess(7). Anything else, for example a Long or the String "7", becomes
 * InvalidValueReceivedError for commandName.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class DelayedIntegerResultHandler(
    private val onSuccess: (Int?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val commandName: String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handleDelayedIntegerResult(value)

    fun handleDelayedIntegerResult(value: Any?) {
        if (value == null) {
            onSuccess(null)
        } else if (value is Int) {
            onSuccess(value)
        } else {
            onError(VCError.InvalidValueReceivedError(commandName))
        }
    }
}
