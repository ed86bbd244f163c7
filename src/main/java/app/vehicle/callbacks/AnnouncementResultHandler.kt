/*
 * Callback that hands each value it receives, unchanged and possibly null, to the manager's radio
 * announcement result handling, together with its stored result and error callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement

class AnnouncementResultHandler(
    private val manager: VehicleConnectionManager,
    private val onResult: (VCRadioAnnouncement) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        handleAnnouncementResult(p1)
    }

    fun handleAnnouncementResult(value: Any?) {
        manager.handleRadioAnnouncementResult(value, onResult, onError)
    }
}
