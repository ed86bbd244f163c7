/*
 * Requests the media station list from a smart-apps device and delivers the reply through the
 * manager's stations handler. The device's type picks the route. For Harman and Maserati devices,
 * onFallback runs synchronously before a plain requestData. Any other device goes through
 * requestDataWithFallback, which receives onFallback and decides for itself whether to call it. On
 * both routes, errors from the navigator go straight to onError, and a reply that cannot be used
 * is left to the stations handler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaHarmanDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaMaseratiDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation

internal class RequestStationsAction(
    private val onFallback: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onStations: (List<VCStation>) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // The same key goes both to the navigator and, through the relay, to the stations handler,
        // so the handler can tell which request the reply belongs to.
        val key = "media.stationsList"
        // Harman and Maserati devices run the fallback first, then request the list directly
        if (device is CeaHarmanDevice || device is CeaMaseratiDevice) {
            onFallback.invoke()
            val deliverCallback = ForwardStationsRelay(manager, onStations, onError, key)
            manager.ceaNavigator.requestData(key, device, deliverCallback, onError)
        } else {
            val deliverCallback = ForwardStationsErrorRelay(manager, onStations, onError, key)
            manager.ceaNavigator.requestDataWithFallback(
                key,
                device,
                onFallback,
                deliverCallback,
                onError
            )
        }
    }
}
