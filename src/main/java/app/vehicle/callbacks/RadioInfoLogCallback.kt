/*
 * Logs each VCRadioInfo result at info level through its string form, then forwards the same
 * object to the wrapped callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

class RadioInfoLogCallback(private val callback: (VCRadioInfo) -> Unit) : (VCRadioInfo) -> Unit {
    override fun invoke(item: VCRadioInfo) {
        return this.onResult(item)
    }

    fun onResult(result: VCRadioInfo) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
