package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.navigation.IntentCallback
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/**
 * Reports the head unit's status for a sent destination, together with that destination, to the
 * `IntentCallback`'s `onSendStatus`.
 */
class NavigationStatusHandler(
    private val location: VCNavigationLocation,
    private val callback: IntentCallback
) : (VCSendNavigationStatus) -> Unit {

    override fun invoke(status: VCSendNavigationStatus) = reportStatus(status)

    fun reportStatus(status: VCSendNavigationStatus) {
        Logger.sink.log("<<< location: $location, status: $status")
        callback.onSendStatus(location, status)
    }
}
