/*
 * Runs the send path of an audio source read. When invoked, it calls onBefore and then issues
 * requestData for the stored operation and device. AudioSourceErrorCallback gets the reply, and
 * onError gets failures.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class AudioSourceSendCallback(
    private val onBefore: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val operation: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // onBefore is called ahead of requestData, so it always runs before the request on this
        // path.
        onBefore()
        manager.ceaNavigator.requestData(
            operation,
            device,
            AudioSourceErrorCallback(manager, onSuccess, onError),
            onError
        )
    }
}
