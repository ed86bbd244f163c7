/*
 * Adapts the navigator's untyped reply callback so that it forwards the raw response and both
 * callbacks to the manager's equalizer handler.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerResultHandler(
    private val manager: VehicleConnectionManager,
    private val onEqualizer: (VCEqualizer) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // All validation and decoding of the response happen in handleEqualizerResult.
        manager.handleEqualizerResult(response, onEqualizer, onError)
    }
}
