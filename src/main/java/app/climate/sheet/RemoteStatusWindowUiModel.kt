/*
 * Maps window entries from the remote status response to UI rows holding a window id, a name
 * string and the open-state text. Each numbered factory calls fromStatusEntity with its fixed id,
 * from 1 to 5. That method converts the status through VehicleMapUtils.statusToOpenState and then
 * windowText.
 */
package app.climate.sheet

import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.xtn.seapsdk.DSADF
import app.util2.VehicleMapUtils

data class RemoteStatusWindowUiModel(
    val id: Long,
    val nameId: String,
    val statusId: String
) {
    companion object {
        fun fromStatusEntity(statusEntity: RemoteStatusV2Model.StatusEntity?, windowId: Long, nameId: String): RemoteStatusWindowUiModel? {
            // The safe-call chain yields null when either the entry or its status is null, so the
            // caller gets no row instead of one with an unknown state.
            return statusEntity?.status?.let {
                val openState = VehicleMapUtils.statusToOpenState(it)
                val statusId = windowText(openState)
                RemoteStatusWindowUiModel(windowId, nameId, statusId)
            }
        }

        fun fromWindowStatus1(windowStatus: RemoteStatusV2Model.WindowStatus?): RemoteStatusWindowUiModel? {
            // A WindowStatus is accepted where a StatusEntity is expected, so it is a subtype of
            // it, and this window gets id 1.
            return fromStatusEntity(windowStatus, 1, DSADF.dsadg("", ""))
        }

        fun fromWindowStatus2(windowStatus: RemoteStatusV2Model.WindowStatus?): RemoteStatusWindowUiModel? {
            return fromStatusEntity(windowStatus, 2, DSADF.dsadg("", ""))
        }

        fun fromWindowStatus3(windowStatus: RemoteStatusV2Model.WindowStatus?): RemoteStatusWindowUiModel? {
            return fromStatusEntity(windowStatus, 3, DSADF.dsadg("", ""))
        }

        fun fromWindowStatus4(windowStatus: RemoteStatusV2Model.WindowStatus?): RemoteStatusWindowUiModel? {
            return fromStatusEntity(windowStatus, 4, DSADF.dsadg("", ""))
        }

        fun fromWindowStatus5(windowStatus: RemoteStatusV2Model.WindowStatus?): RemoteStatusWindowUiModel? {
            return fromStatusEntity(windowStatus, 5, DSADF.dsadg("", ""))
        }
    }
}
