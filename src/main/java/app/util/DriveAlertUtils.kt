package app.util

import app.ui.base.BaseLoginFragment
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.data.local.Curfew
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Speed
import com.zaldetra.global.myuconnect.data.local.Valet
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * The drive alert helpers of MapsApi.kt (schedule slots, formatting, valet preparation) as members,
 * the form the drive alert screens call them in.
 */
object DriveAlertUtils {

    fun parseTimeSlot(timeSlot: String): Int = app.util.parseTimeSlot(timeSlot)

    /** Whether none of the [schedules]' quarter-hour slots is taken in [slots]. */
    fun isActiveSlotListEmpty(slots: SlotGrid<Int?>, schedules: ArrayList<Schedule>): Boolean =
        isScheduleFree(slots, ArrayList<Schedule?>(schedules))

    /** Takes ([value] true) or frees the [schedules]' slots in [slots]. */
    fun markSlots(value: Boolean, slots: SlotGrid<Int?>, schedules: ArrayList<Schedule>) =
        app.util.applySchedule(value, slots, ArrayList<Schedule?>(schedules))

    fun applySchedule(isActive: Boolean, slots: SlotGrid<Int?>, schedule: ArrayList<Schedule>) =
        app.util.applySchedule(isActive, slots, ArrayList<Schedule?>(schedule))

    /** A new grid with the [schedules]' slots taken. */
    fun slotsOf(schedules: ArrayList<Schedule>): SlotGrid<Int?> = buildSlotGrid(ArrayList<Schedule?>(schedules))

    fun getDayName(day: DaysOfWeek): String = day.getDayName()

    fun formatRadius(valet: Valet): CharSequence? = valet.formatRadius()

    /** Whether any of the speed alerts is on. */
    fun formatSpeedThreshold(speeds: List<Speed?>?): Boolean = ArrayList(speeds.orEmpty().filterNotNull()).hasActiveSpeed()

    /** Whether any of the curfew alerts is on. */
    fun formatCurfew(curfews: List<Curfew?>?): Boolean = ArrayList(curfews.orEmpty().filterNotNull()).hasActiveCurfew()

    /** Whether any of the boundary alerts is on. */
    fun formatGeofence(geofences: List<Geofence?>?): Boolean = ArrayList(geofences.orEmpty().filterNotNull()).hasActiveGeofence()

    fun updateStatusView(view: LocalizedTextView?, hasItems: Boolean, isActive: Boolean) =
        view.updateStatusView(hasItems, isActive)

    fun prepareValet(valet: Valet?, active: Boolean?, radius: Double?): Valet =
        app.util.prepareValet(valet, active, radius ?: 0.0)

    fun runIfUnitChanged(fragment: BaseLoginFragment, unit: String?, block: () -> Unit): Boolean =
        fragment.runIfUnitChanged(unit, block)

    fun sanitizeZalteTor(alerts: VehicleZalteTor?, isFetch: Boolean = false) =
        app.util.sanitizeZalteTor(alerts, isFetch)

    fun deepCopy(data: VehicleZalteTor?): VehicleZalteTor? = data.deepCopy()
}
