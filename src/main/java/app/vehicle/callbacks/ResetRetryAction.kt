/*
 * Deferred action that sets the control's retry counter to zero and then saves the control through
 * the manager.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.DataControl

class ResetRetryAction(
    private val control: DataControl,
    private val manager: VehicleConnectionManager
) : () -> Unit {
    override fun invoke() {
        resetRetry()
    }

    fun resetRetry() {
        control.retryValue = 0
        manager.saveDataControl(control)
    }
}
