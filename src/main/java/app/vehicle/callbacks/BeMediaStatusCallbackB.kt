/*
 * Wraps a handler for VCMediaRadioStatus results. invoke delegates to handleResult, which logs the
 * status under a type label and then passes the same object on to the handler.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus

class BeMediaStatusCallbackB(
    private val callback: (VCMediaRadioStatus) -> Unit
) : (VCMediaRadioStatus) -> Unit {
    override fun invoke(status: VCMediaRadioStatus) {
        handleResult(status)
    }

    fun handleResult(status: VCMediaRadioStatus) {
        Logger.log("<<< result(VCMediaRadioStatus: $status")
        callback(status)
    }
}
