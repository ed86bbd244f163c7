/*
 * Behaves like QuasaraErrorLogger: it logs the error through Logger.logInfo, then passes the same
 * VCError to callback.onError.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.listeners.QuasaraCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class QuasaraRetryErrorLogger(private val callback: QuasaraCallback) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.logInfo("<<< error: $error")
        callback.onError(error)
    }
}
