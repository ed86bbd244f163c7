/*
 * Logs each VCEqualizer result at info level through its string form, then passes the same object
 * to the wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer

class EqualizerLogCallback(private val callback: (VCEqualizer) -> Unit) : (VCEqualizer) -> Unit {
    override fun invoke(item: VCEqualizer) {
        return this.onResult(item)
    }

    fun onResult(result: VCEqualizer) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
