/*
 * Translates navigation results for a sent destination into the vehicle-connection model. Each
 * CeaNavigationStatus maps to a VCSendNavigationStatus for onNavigationStatus. Each
 * NavigationErrorInfo becomes a VCError for onNavigationError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import app.navigation.NavigationErrorInfo
import app.navigation.NavigationStatusCallback
import com.inetpsa.cd2.careasyapps_navigation_component.CeaNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/**
 * Status callback for send destination.
 */
internal class SendDestinationCallback(
    private val onNavigationStatus: (VCSendNavigationStatus) -> Unit,
    private val onNavigationError: (VCError) -> Unit
) : NavigationStatusCallback {

    override fun onStatus(status: CeaNavigationStatus) {
        Logger.log("sendDestination.result: ")
        Logger.log("status: $status")

        // Only SENT and NOT_AVAILABLE have matching values. Any other status is reported as
        // NAVIGATION_UNKNOWN rather than failing.
        onNavigationStatus(
            when (status) {
                CeaNavigationStatus.SENT -> VCSendNavigationStatus.NAVIGATION_SENT
                CeaNavigationStatus.NOT_AVAILABLE -> VCSendNavigationStatus.NAVIGATION_NOT_AVAILABLE
                else -> VCSendNavigationStatus.NAVIGATION_UNKNOWN
            }
        )
    }

    override fun onError(error: NavigationErrorInfo) {
        Logger.log("sendDestination.error: ")
        Logger.log("error: $error")

        // This code wraps an error of the CEA layer
        if (error.code == 30600) {
            // For code 30600 the inner ceaError's code and description are reported, so the caller
            // sees the CEA failure instead of the wrapper.
            onNavigationError(VCError.CeaError(error.ceaError.code, error.ceaError.description))
        } else {
            // Other codes keep the navigation layer's own code and message.
            onNavigationError(VCError.NavigationError(error.code, error.message))
        }
    }
}
