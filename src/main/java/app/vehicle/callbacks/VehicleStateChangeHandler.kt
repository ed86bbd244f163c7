package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/**
 * Gets the current mute state. Only a toggle command exists, so the toggle is sent only when the
 * state differs from the wanted one; otherwise onSuccess is called with no command.
 */
class VehicleStateChangeHandler(
    private val mute: Boolean,
    private val manager: VehicleConnectionManager,
    private val vehicle: Vehicle?,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(currentState: Boolean) {
        if (currentState != mute) {
            manager.switchMute(vehicle, onSuccess, onError)
        } else {
            onSuccess()
        }
    }
}
