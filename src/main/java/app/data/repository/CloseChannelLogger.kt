/*
 * Runs as the channel's close callback and only writes a log line; it never unsubscribes from the
 * bridge.
 */
package app.data.repository

import app.util.AppLog

class CloseChannelLogger(private val apiName: String, private val params: Map<String, Any?>) : () -> Unit {
    override fun invoke() {
        logCloseChannel()
    }

    fun logCloseChannel() {
        AppLog.appendLog("PIMS_LOG:  CLOSE SUBSCRIBE CHANNEL $apiName PARAMS::${params}. NO ACTION (unsubscribe called only on disconnect)")
    }
}
