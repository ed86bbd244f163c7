/*
 * Relays a raw request result to the manager's radio-frequency handler, which gets the integer and
 * error lambdas and uses them to report the outcome.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ForwardIntegerResultRelay(
    private val manager: VehicleConnectionManager,
    private val onInteger: (Int) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        manager.handleRadioFrequencyResult(result, onInteger, onError)
    }
}
