/*
 * Logs a VCStation list through its string form, then forwards the same list, empty or not, to the
 * wrapped callback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCStation
import app.common.logging.Logger

class StationListCallback(private val callback: (List<VCStation>) -> Unit) : (List<VCStation>) -> Unit {
         override fun invoke(it: List<VCStation>) = onResult(it)
         fun onResult(it: List<VCStation>) {
            Logger.d("<<< result($it)")
            callback(it)
        }
}
