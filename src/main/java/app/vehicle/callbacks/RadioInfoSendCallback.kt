/*
 * Runs the send step of a radio info read for the stored operation and device.
 * RadioInfoParseCallback receives the reply and onError receives failures.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

internal class RadioInfoSendCallback(
    private val onBefore: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val operation: String,
    private val device: CeaSmartAppsDevice,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCRadioInfo) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // onBefore runs before requestData is issued; the raw result then goes to
        // handleRadioInfoResult.
        onBefore()
        manager.ceaNavigator.requestData(
            operation,
            device,
            RadioInfoParseCallback(manager, onSuccess, onError),
            onError
        )
    }
}
