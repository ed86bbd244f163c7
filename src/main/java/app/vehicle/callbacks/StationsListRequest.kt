/*
 * Requests the "media.stationsList" value from a device and builds a new
 * StationsListResponseHandler for each request to parse the reply into stations.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation

class StationsListRequest(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onStations: (List<VCStation>) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestStationsList(device)

    /**
     * Asks for current station list
     */
    fun requestStationsList(device: CeaSmartAppsDevice) {
        // The handler gets the same name so that its errors carry this request's name. onError is
        // shared between a failed request and a bad reply.
        VehicleConnectionManager.connection(manager)
            .requestValue(
                "media.stationsList",
                device,
                StationsListResponseHandler(onStations, manager, onError, "media.stationsList")::handleStationsResponse,
                onError
            )
    }
}
