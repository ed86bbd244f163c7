/*
 * Logs each VCSeatPosition result at info level using its string form, then passes the same object
 * to the wrapped callback unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition

class SeatPositionLogCallback(private val callback: (VCSeatPosition) -> Unit) : (VCSeatPosition) -> Unit {
    override fun invoke(item: VCSeatPosition) {
        return this.onResult(item)
    }

    fun onResult(result: VCSeatPosition) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
