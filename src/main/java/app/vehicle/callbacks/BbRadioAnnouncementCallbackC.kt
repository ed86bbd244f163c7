/*
 * Wraps a handler for VCRadioAnnouncement results. invoke delegates to handleResult, which logs
 * the announcement's string form and then passes the same object on to the handler.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement

class BbRadioAnnouncementCallbackC(
    private val callback: (VCRadioAnnouncement) -> Unit
) : (VCRadioAnnouncement) -> Unit {
    override fun invoke(announcement: VCRadioAnnouncement) {
        handleResult(announcement)
    }

    fun handleResult(announcement: VCRadioAnnouncement) {
        Logger.log("<<< result($announcement)")
        callback(announcement)
    }
}
