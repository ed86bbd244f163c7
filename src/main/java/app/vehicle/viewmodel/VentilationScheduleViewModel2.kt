/*
 * Edits a list of ventilation schedules through one draft held in selectedSchedule.
 * selectOrCreateSchedule fills the draft with a copy of an existing entry or with a new default
 * entry. commitSelectedSchedule then writes the draft back by its elemPos, or appends it, and
 * clears the draft. Calls are meant to come in that order, and commit does nothing except clear
 * when no draft exists.
 */
package app.vehicle.viewmodel

import app.util.AppUtils

import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperVentilation
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VentilationScheduleViewModel2() : ViewModelBase() {

    var selectedSchedule: ScheduleWrapperVentilation? = null

    private val mutableEnabled = MutableStateFlow<Boolean>(false)
    val enabled: StateFlow<Boolean> = mutableEnabled
    val schedules = MutableStateFlow<Array<ScheduleWrapperVentilation>>(emptyArray())
    /**
     * Read once at construction from the LiveData's current value, so the fallback applies if
     * details have not loaded by then.
     */
    private val vin: String = vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", "")

    val placeholderText = DSADF.dsadg("", "")

    fun selectOrCreateSchedule(index: Int? = null) {
        if (index != null) {
            // The copy keeps the stored entry unchanged until commit and forces enableScheduleType
            // on; an index outside the array throws.
            selectedSchedule = schedules.value[index].copy(enableScheduleType = true)
        } else {
            // The list size passed here is the new entry's position: with three schedules it is 3,
            // past the last index, so commit appends the draft instead of replacing one.
            selectedSchedule = ScheduleWrapperVentilation(
                true,
                DSADF.dsadg("", ""),
                AppUtils.localizeTimeString(DSADF.dsadg("", "")),
                ScheduleModel.ScheduledDays(false, false, false, false, false, false, false),
                false,
                schedules.value.size,
                ScheduleModel.ScheduleClimateSettings(null, null),
                false
            )
        }
    }

    fun commitSelectedSchedule() {
        // A position inside the array replaces that slot in place; otherwise += builds a new array
        // with the draft appended and assigns it to the flow.
        selectedSchedule?.let { schedule ->
            if (schedule.elemPos < schedules.value.size) {
                schedules.value[schedule.elemPos] = schedule
            } else {
                schedules.value += schedule
            }
        }
        selectedSchedule = null
    }

    /**
     * Checks every stored entry, including the one at the draft's own position; a null argument
     * always gives false.
     */
    fun hasConflict(ventilation: ScheduleWrapperVentilation?) =
        schedules.value.firstOrNull {
            ventilation?.hasConflict(it) == true
        } != null

    fun setScheduleEnabled(index: Int, enabledUpdate: Boolean) {
        // Changes the stored object in place; the index must be within the array.
        schedules.value[index].enableScheduleType = enabledUpdate
    }
}
