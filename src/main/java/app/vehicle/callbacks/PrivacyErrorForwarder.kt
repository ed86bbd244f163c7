/*
 * Wraps a VCError callback: each invocation logs the error at error level, then passes that same
 * error unchanged to the wrapped callback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import app.common.logging.Logger

internal class PrivacyErrorForwarder(private val callback: (VCError) -> Unit) : (VCError) -> Unit {
    override fun invoke(vcError: VCError) {
        notifyError(vcError)
    }

    /**
     * Forwards an error to the outer callback.
     */
    fun notifyError(vcError: VCError) {
        Logger.sink.error("<<< error($vcError)")
        callback.invoke(vcError)
    }
}
