/*
 * Logs each VCError at debug level and then forwards it unchanged to the wrapped callback; invoke
 * and notifyError behave identically.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class ResetErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        notifyError(error)
    }

    /**
     * Forwards an error to the outer callback.
     */
    fun notifyError(error: VCError) {
        Logger.sink.debug("<<< error($error)")
        callback.invoke(error)
    }
}
