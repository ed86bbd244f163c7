/*
 * Behaves like QuasaraCompletionLogger: it logs the marker, then calls onComplete on callback.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.listeners.QuasaraCallback

class QuasaraRetryCompletionLogger(private val callback: QuasaraCallback) : () -> Unit {
    override fun invoke() {
        Logger.logInfo("<<< ")
        callback.onComplete()
    }
}
