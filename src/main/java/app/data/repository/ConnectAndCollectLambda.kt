/*
 * Connects the session with its default timeout, then observes a flow for the given VIN, so
 * observation starts only after connect returns.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest

class ConnectAndCollectLambda(private val manager: PimsSessionManager, private val vin: String) {
    suspend operator fun invoke() {
        val timeout = manager.parseTimeoutDefault()
        manager.connect(timeout)
        val flow = manager.observe(DSADF.dsadg("", ""), vin, DSADF.dsadg("", ""))
        // collectLatest cancels the handler's work on a value as soon as a newer one arrives.
        flow.collectLatest(SubscribeVehicleInfoHandler(manager))
    }
}
