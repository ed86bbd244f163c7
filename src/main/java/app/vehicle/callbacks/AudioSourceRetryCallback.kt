package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class AudioSourceRetryCallback(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (Int) -> Unit,
    private val onError: (VCError) -> Unit,
) : (Any?) -> Unit {
    /**
     * The raw result goes to handleAudioSourceResult unchanged, the same handling
     * AudioSourceErrorCallback uses.
     */
    override fun invoke(result: Any?) {
        manager.handleAudioSourceResult(result, onSuccess, onError)
    }
}
