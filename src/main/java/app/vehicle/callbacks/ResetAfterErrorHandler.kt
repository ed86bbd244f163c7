/*
 * Error callback that ignores the error it receives and re-enables the manager's connection. The
 * outcome of setEnabled is dropped through no-op success and error callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class ResetAfterErrorHandler(
    private val manager: VehicleConnectionManager,
) : (VCError) -> Unit {
    override fun invoke(error: VCError) = resetAfterError(error)

    fun resetAfterError(error: VCError) {
        VehicleConnectionManager.connection(manager)
            .setEnabled(
                true,
                NoOpCallback::doNothing,
                IgnoreErrorCallback::ignoreError
            )
    }
}
