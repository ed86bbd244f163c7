/*
 * Hands a raw result to the manager's stations handler, together with the request key and the
 * lambdas for a station list or an error. RequestStationsAction uses it on the
 * requestDataWithFallback path.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation

internal class ForwardStationsErrorRelay(
    private val manager: VehicleConnectionManager,
    private val onStations: (List<VCStation>) -> Unit,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        manager.handleStationsResult(result, onStations, onError, key)
    }
}
