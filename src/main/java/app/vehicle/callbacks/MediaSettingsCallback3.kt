/*
 * Wraps a media-settings callback: invoke routes through handleResult, which logs the received
 * settings and then hands the same object on.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings

class MediaSettingsCallback3(
    private val callback: (VCMediaSettings) -> Unit
) : (VCMediaSettings) -> Unit {

    override fun invoke(result: VCMediaSettings) {
        handleResult(result)
    }

    fun handleResult(result: VCMediaSettings) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
