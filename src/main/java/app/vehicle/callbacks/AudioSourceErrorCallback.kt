package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class AudioSourceErrorCallback(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (Int) -> Unit,
    private val onError: (VCError) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Gets the result of the send path; all checking is left to handleAudioSourceResult.
        manager.handleAudioSourceResult(result, onSuccess, onError)
    }
}
