/*
 * Wraps a radio-metadata callback: invoke goes through handleResult, which logs the received value
 * and then passes the same object on unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata

class RadioMetadataCallback1(
    private val callback: (VCRadioMetadata) -> Unit
) : (VCRadioMetadata) -> Unit {

    override fun invoke(result: VCRadioMetadata) {
        handleResult(result)
    }

    fun handleResult(result: VCRadioMetadata) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
