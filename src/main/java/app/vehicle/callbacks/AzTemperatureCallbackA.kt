/*
 * Wraps a handler for VCClimateTemperature results. invoke delegates to handleResult, which logs
 * the value's string form and then passes the same object on to the handler.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature

class AzTemperatureCallbackA(
    private val callback: (VCClimateTemperature) -> Unit
) : (VCClimateTemperature) -> Unit {
    override fun invoke(temperature: VCClimateTemperature) {
        handleResult(temperature)
    }

    fun handleResult(temperature: VCClimateTemperature) {
        Logger.log("<<< result($temperature)")
        callback(temperature)
    }
}
