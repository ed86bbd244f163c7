package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition

/** Calls onStart, then requests the value under key from the device and delivers the decoded passenger seat position. */
class PassengerSeatRequest(
    private val onStart: () -> Unit,
    private val manager: VehicleConnectionManager,
    private val key: String,
    private val device: Device,
    private val onError: (VCError) -> Unit,
    private val onSuccess: (VCSeatPosition) -> Unit
) : () -> Unit {
    override fun invoke() {
        // onStart fires before the cast. A device that is not a CeaSmartAppsDevice throws only
        // after onStart has run.
        onStart()
        manager.navigator.requestData(
            key,
            device as CeaSmartAppsDevice,
            PassengerSeatRetryParser(manager, onSuccess, onError, key),
            onError
        )
    }
}
