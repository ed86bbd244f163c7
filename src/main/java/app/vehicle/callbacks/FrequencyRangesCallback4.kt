/*
 * Wraps a frequency-ranges callback: invoke routes through handleResult, which logs the received
 * ranges and then hands the same object on unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges

class FrequencyRangesCallback4(
    private val callback: (VCFrequencyRanges) -> Unit
) : (VCFrequencyRanges) -> Unit {

    override fun invoke(result: VCFrequencyRanges) {
        handleResult(result)
    }

    fun handleResult(result: VCFrequencyRanges) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
