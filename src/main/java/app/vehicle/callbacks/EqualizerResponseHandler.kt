/*
 * Takes the untyped reply to the equalizer value request and passes it unchanged, with both
 * callbacks, to the manager's shared equalizer-result handling, with no checks of its own.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError

class EqualizerResponseHandler(
    private val manager: VehicleConnectionManager,
    private val onEqualizer: (VCEqualizer) -> Unit,
    private val onError: (VCError) -> Unit,
) {

    fun handleEqualizerResponse(o: Any?) {
        manager.handleEqualizerResult(o, onEqualizer, onError)
    }
}
