/*
 * Maps vehicle status values to display strings for the status rows. Each text function picks one
 * of three strings, for true, false and null. The label functions forward their argument unchanged
 * to a text function.
 */
package app.climate.sheet

import app.util2.VehicleMapUtils
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.xtn.seapsdk.DSADF

internal fun windowText(isWindowOpen: Boolean?): String {
    return when (isWindowOpen) {
        true -> DSADF.dsadg("", "")
        false -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }
}

internal fun lockText(isLocked: Boolean?): String {
    return when (isLocked) {
        true -> DSADF.dsadg("", "")
        false -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }
}

internal fun hvacStatusText(model: RemoteStatusV2Model.HvacEntity?): String {
    val active = model?.status?.let(VehicleMapUtils::statusToActiveState)
    // A missing entity, a missing status, or a status that the mapping turns into null all return
    // this string before ON or AUTO is checked.
    if (active == null) return DSADF.dsadg("", "")

    // Both ON and AUTO count as on; any other status that maps to a value takes the second string.
    val isOn = model?.status == RemoteStatusV2Model.Status.ON || model?.status == RemoteStatusV2Model.Status.AUTO
    return if (isOn) DSADF.dsadg("", "") else DSADF.dsadg("", "")
}

internal fun comfortText(isOff: Boolean?): String {
    return when (isOff) {
        true -> DSADF.dsadg("", "")
        false -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }
}

internal fun doorText(isOpen: Boolean?): String {
    return when (isOpen) {
        true -> DSADF.dsadg("", "")
        false -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }
}

internal fun windowLabel(isOff: Boolean?): String = windowText(isOff)

internal fun lockLabel(isClosed: Boolean?): String = lockText(isClosed)

internal fun hvacLabel(model: RemoteStatusV2Model.HvacEntity?): String = hvacStatusText(model)

internal fun comfortLabel(isOff: Boolean?): String = comfortText(isOff)

internal fun doorLabel(isClosed: Boolean?): String = doorText(isClosed)
