/*
 * Turns a raw reply into a mute state. A Boolean goes to onMuteState, and anything else, null
 * included, is reported to onError as OperationError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ForwardMuteStateRelay(
    private val onMuteState: (Boolean) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Boolean) {
            onMuteState.invoke(result)
        } else {
            onError.invoke(VCError.OperationError)
        }
    }
}
