package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

internal class RadioInfoErrorCallback(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (VCRadioInfo) -> Unit,
    private val onError: (VCError) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Handles the fallback result exactly like RadioInfoParseCallback, passing it raw to
        // handleRadioInfoResult.
        manager.handleRadioInfoResult(result, onSuccess, onError)
    }
}
