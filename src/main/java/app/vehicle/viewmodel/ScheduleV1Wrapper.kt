/*
 * Holds an editable copy of a charge schedule, built from a ScheduleV1 by the secondary
 * constructor, which localizes both times and defaults chargeUntilFull to false.
 */
package app.vehicle.viewmodel

import app.util.AppUtils
import com.zaldetra.global.myuconnect.model.EvScheduleModel.EnableChargeSchedule
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleType
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV1
import com.xtn.seapsdk.DSADF

data class ScheduleV1Wrapper(
    var enableScheduleType: EnableChargeSchedule?,
    var scheduleType: ScheduleType?,
    var chargeUntilFull: Boolean?,
    var startTime: String?,
    var endTime: String?
) {
    /**
     * Declared in the body, so it is excluded from equals, hashCode, copy and toString, and starts
     * false.
     */
    var active: Boolean = false

    /**
     * A null start or end time falls back to localizing the DSADF.dsadg result, so neither time is
     * left null here.
     */
    constructor(v1: ScheduleV1) : this(
        enableScheduleType = v1.enableChargeSchedule,
        scheduleType = v1.scheduleType,
        chargeUntilFull = v1.chargeUntilFull ?: false,
        startTime = v1.scheduleStartTime?.let { time ->
            AppUtils.localizeTimeString(time)
        } ?: AppUtils.localizeTimeString(DSADF.dsadg("", "")),
        endTime = v1.scheduleEndTime?.let { time ->
            AppUtils.localizeTimeString(time)
        } ?: AppUtils.localizeTimeString(DSADF.dsadg("", ""))
    )
}
