/*
 * Takes the untyped value from the equalizer subscription's callback and passes it unchanged, with
 * both callbacks, to the manager's shared equalizer-result handling.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerFailureHandler(
    private val manager: VehicleConnectionManager,
    private val onEqualizer: (VCEqualizer) -> Unit,
    private val onError: (VCError) -> Unit,
) {

    fun handleEqualizerFailure(o: Any?) {
        manager.handleEqualizerResult(o, onEqualizer, onError)
    }
}
