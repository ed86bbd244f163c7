/*
 * Forwards whatever value it is invoked with, null included, to the manager's radio announcement
 * result handling, along with the result and error callbacks it was built with.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement

class AnnouncementFailureHandler(
    private val manager: VehicleConnectionManager,
    private val onResult: (VCRadioAnnouncement) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        handleAnnouncementFailure(p1)
    }

    fun handleAnnouncementFailure(value: Any?) {
        manager.handleRadioAnnouncementResult(value, onResult, onError)
    }
}
