/*
 * Wraps a VCUserCode callback so each result is logged before being forwarded unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode

class UserCodeResultHandler(private val callback: (VCUserCode) -> Unit) : (VCUserCode) -> Unit {
    override fun invoke(result: VCUserCode) {
        handleResult(result)
    }

    fun handleResult(result: VCUserCode) {
        // The logged text comes from the result's toString.
        Logger.log("<<< result($result)")
        callback(result)
    }
}
