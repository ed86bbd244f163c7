/*
 * Logs each VCError at debug level, then passes the same error to the wrapped callback; calling
 * invoke is the same as calling notifyError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class StartErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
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
