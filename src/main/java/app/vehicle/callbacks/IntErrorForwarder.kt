/*
 * Pairs a debug log with error forwarding: each VCError is logged first, then given unchanged to
 * the wrapped callback through invoke or notifyError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class IntErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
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
