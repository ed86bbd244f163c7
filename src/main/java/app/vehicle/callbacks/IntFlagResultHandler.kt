/*
 * Treats an integer reply of exactly 1 as success and reports true. Every other value becomes
 * InvalidValueReceivedError, so onSuccess is never called with false.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class IntFlagResultHandler(
    private val onSuccess: (Boolean) -> Unit,
    private val onError: (VCError) -> Unit,
    private val commandName: String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handleBooleanResult(value)

    fun handleBooleanResult(value: Any?) {
        // as? binds tighter than ==, so this reads (value as? Int) == 1. For example, 1 gives
        // true, while 0, null or the String "1" give false.
        val success = value as? Int == 1
        if (success) {
            onSuccess(true)
        } else {
            onError(VCError.InvalidValueReceivedError(commandName))
        }
    }
}
