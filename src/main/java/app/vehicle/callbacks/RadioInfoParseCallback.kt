package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

internal class RadioInfoParseCallback(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCRadioInfo) -> Unit,
    private val onError: (VCError) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // No type check is done here; handleRadioInfoResult gets the raw result, including null.
        manager.handleRadioInfoResult(result, onSuccess, onError)
    }
}
