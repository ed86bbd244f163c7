/*
 * Logs the VCEqualizer result through its string form, then forwards the same object unchanged to
 * the wrapped callback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import app.common.logging.Logger

class EqualizerCallback(private val callback: (VCEqualizer) -> Unit) : (VCEqualizer) -> Unit {
         override fun invoke(it: VCEqualizer) = onResult(it)
         fun onResult(it: VCEqualizer) {
            Logger.d("<<< result($it)")
            callback(it)
        }
}
