/*
 * Maps a raw reply to a nullable Int. null gives onSuccess(null) and an Int gives
 * onSuccess(value). Any other type, such as a Double 2.0, gives InvalidValueReceivedError for
 * commandName.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class IntegerResultHandler(
    private val onSuccess: (Int?) -> Unit,
    private val onError: (VCError) -> Unit,
    private val commandName: String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handleIntegerResult(value)

    fun handleIntegerResult(value: Any?) {
        if (value == null) {
            onSuccess(null)
        } else if (value is Int) {
            onSuccess(value)
        } else {
            onError(VCError.InvalidValueReceivedError(commandName))
        }
    }
}
