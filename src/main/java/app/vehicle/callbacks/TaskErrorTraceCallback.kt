/*
 * Logs each VCError at warn level rather than info, then forwards the same error to the wrapped
 * handler via onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCError

class TaskErrorTraceCallback(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(item: VCError) {
        return this.onError(item)
    }

    fun onError(error: VCError) {
        Logger.warn("<<< error($error)")
        this.callback(error)
    }
}
