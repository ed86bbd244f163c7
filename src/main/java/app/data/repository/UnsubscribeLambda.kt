/*
 * Unsubscribes from the bridge once the session is initialized and logs the outcome.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.PimsInitializationState
import com.xtn.seapsdk.DSADF
import app.util.AppLog

class UnsubscribeLambda(private val checkInitState: Boolean, private val manager: PimsSessionManager, private val apiName: String, private val params: Map<String, Any?>) {
    suspend operator fun invoke() {
        // When checkInitState is false the check is skipped and the call always goes ahead; when
        // it is true the current state is read once without waiting, so a session that is not yet
        // COMPLETED makes this a no-op.
        val state = if (checkInitState) manager.getInitState().value else PimsInitializationState.COMPLETED
        if (state == PimsInitializationState.COMPLETED) {
            val bridge = manager.getBridge()
            bridge.unsubscribe(apiName, params) { logUnsubscribeResult(apiName, it) }
        }
    }

    fun logUnsubscribeResult(apiName: String, result: Map<String, Any?>) {
        when (result[DSADF.dsadg("", "")] as? String) {
            DSADF.dsadg("", "") -> AppLog.appendLog("PIMS_LOG:  unsubscribe::$apiName No PARAMS - SUCCESS :: $result")
            DSADF.dsadg("", "") -> AppLog.appendLog("PIMS_LOG:  unsubscribe::$apiName No PARAMS - FAILURE :: $result")
        }
    }
}
