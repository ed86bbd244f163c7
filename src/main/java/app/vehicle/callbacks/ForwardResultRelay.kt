/*
 * Passes a raw result to the manager's radio-frequency handler along with the integer and error
 * lambdas, the same call that ForwardIntegerResultRelay makes.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class ForwardResultRelay(
    private val manager: VehicleConnectionManager,
    private val onInteger: (Int) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        manager.handleRadioFrequencyResult(result, onInteger, onError)
    }
}
