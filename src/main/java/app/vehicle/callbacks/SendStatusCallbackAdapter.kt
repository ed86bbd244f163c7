/*
 * Adapts a two-argument send-status callback to IntentCallback. It logs the location and status,
 * then passes both unchanged to onSendStatus.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.IntentCallback
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

class SendStatusCallbackAdapter(private val callback: IntentCallback) :
    (VCNavigationLocation, VCSendNavigationStatus) -> Unit {

    override fun invoke(location: VCNavigationLocation, status: VCSendNavigationStatus) {
        reportSendStatus(location, status)
    }

    fun reportSendStatus(location: VCNavigationLocation, status: VCSendNavigationStatus) {
        Logger.sink.info("<<< location: $location, status: $status")
        callback.onSendStatus(location, status)
    }
}
