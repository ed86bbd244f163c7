/*
 * Maps a raw reply to a Boolean success or an error.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class BooleanResultCallback(
    private val onSuccess: (Boolean) -> Unit,
    private val onError: (VCError) -> Unit,
    private val operation: String,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Only the Int 1 gives onSuccess(true); any other value, null included, goes to onError
        // with the operation name.
        if (result is Int && result == 1) onSuccess(true)
        else onError(VCError.InvalidValueReceivedError(operation))
    }
}
