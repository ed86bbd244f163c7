/*
 * Requests the "media.radioInfo" value from a device and passes the reply to PresetListParser. The
 * parser is given the same request name along with the preset-list and error callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPreset

class RadioInfoHandler(
    private val manager: VehicleConnectionManager,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (List<VCPreset>) -> Unit,
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) = requestRadioInfo(device)

    /**
     * The request name appears both in the parser and in the request, so renaming one means
     * renaming the other. onError is shared by both paths.
     */
    fun requestRadioInfo(device: CeaSmartAppsDevice) {

        // Catches the response for radioInfo
        val callback = PresetListParser(manager, onSuccess, onError, "media.radioInfo")

        // Send the request
        VehicleConnectionManager.connection(manager)
            .requestValue(
                "media.radioInfo",
                device,
                callback,
                onError
            )
    }
}
