/*
 * Wraps a VCButtonType callback so each result is logged before being forwarded unchanged.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType

class ButtonTypeResultHandler(private val callback: (VCButtonType) -> Unit) : (VCButtonType) -> Unit {
    override fun invoke(result: VCButtonType) {
        handleResult(result)
    }

    fun handleResult(result: VCButtonType) {
        // The logged text comes from the value's toString.
        Logger.log("<<< result($result)")
        callback(result)
    }
}
