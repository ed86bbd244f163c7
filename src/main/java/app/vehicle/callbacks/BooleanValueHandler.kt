/*
 * Converts a raw reply for a Boolean callback: a Boolean reaches onResult, and anything else,
 * including null, reports InvalidValueReceivedError with valueName. Through invoke, an instance
 * can be passed wherever an (Any?) -> Unit is expected.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BooleanValueHandler(
    private val onResult: (Boolean) -> Unit,
    private val onError: (VCError) -> Unit,
    private val valueName: String
) : (Any?) -> Unit {

    override fun invoke(result: Any?) = handleBooleanResult(result)

    fun handleBooleanResult(result: Any?) {
        val value = result as? Boolean
        if (value == null) {
            onError(VCError.InvalidValueReceivedError(valueName))
            return
        }
        onResult(value)
    }
}
