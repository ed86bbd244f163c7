/*
 * Hands a raw result, the request key and the station-list and error lambdas to the manager's
 * stations handler. RequestStationsAction uses it for Harman and Maserati devices.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation

internal class ForwardStationsRelay(
    private val manager: VehicleConnectionManager,
    private val onStations: (List<VCStation>) -> Unit,
    private val onError: (VCError) -> Unit,
    private val key: String
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        manager.handleStationsResult(result, onStations, onError, key)
    }
}
