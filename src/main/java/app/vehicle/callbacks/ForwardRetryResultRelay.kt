/*
 * Passes a raw result to the manager's volume handler, rather than the radio-frequency one, along
 * with the lambdas that receive the integer or the error.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ForwardRetryResultRelay(
    private val manager: VehicleConnectionManager,
    private val onInteger: (Int) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        manager.handleVolumeResult(result, onInteger, onError)
    }
}
