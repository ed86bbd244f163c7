/*
 * Wraps a callback that takes a list of VCPreset, logging each delivered list before passing the
 * same list on, even when it is empty.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCPreset

class PresetListResultHandler(private val callback: (List<VCPreset>) -> Unit) : (List<VCPreset>) -> Unit {
    override fun invoke(result: List<VCPreset>) {
        handleResult(result)
    }

    fun handleResult(result: List<VCPreset>) {
        Logger.log("<<< result($result)")
        callback(result)
    }
}
