/*
 * Wraps a handler for lists of VCStation. The whole list is logged through its toString, so an
 * empty result logs as [], and then the same list is forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCStation

class BdStationsCallbackB(
    private val callback: (List<VCStation>) -> Unit
) : (List<VCStation>) -> Unit {
    override fun invoke(stations: List<VCStation>) {
        handleStationsResult(stations)
    }

    fun handleStationsResult(stations: List<VCStation>) {
        Logger.log("<<< result($stations)")
        callback(stations)
    }
}
