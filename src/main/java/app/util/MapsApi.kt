/*
 * Provides helpers for a weekly schedule grid of quarter-hour slots, for normalizing time strings,
 * for unit-aware radius and speed text, and for preparing alert objects. A time string goes
 * through convertTo24Hour, then parseTimeSlot, then toQuarterHourSlot, which gives a slot index.
 * Schedules become slot ranges that buildSlotGrid marks through applySchedule and fillSlots.
 * isScheduleFree and isRangeFree then read the same cells back. Both the fill and the check wrap
 * ranges past midnight into the next day's row. Unit decisions compare a resolved UnitSystem
 * against getSystem(), and prepareValet returns a new or deep-copied Valet rather than editing its
 * argument.
 */
package app.util

import app.dialog.showRetryDialog
import app.locale.Units.Measurement.System as UnitSystem
import app.locale.resolveLocale
import app.ui.base.BaseLoginFragment
import app.util2.getEndTimeIndex
import app.util2.getStartTimeIndex
import app.util2.lookupString
import app.util2.toDaysOfWeek
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.data.local.Curfew
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Speed
import com.zaldetra.global.myuconnect.data.local.Valet
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

// region Time & Slot Conversions

/**
 * Parse time string to quarter-hour slot index
 * @param timeSlot Time string, normalized to 24-hour form before parsing
 * @return Index value representing the time slot
 */
fun parseTimeSlot(timeSlot: String): Int {
    // Normalizing first means the splits below always see the converted form. The first piece must
    // parse as the hour. The leading piece of the second split is the minutes. A string with no
    // separator makes split[1] throw IndexOutOfBoundsException.
    val normalizedTime = normalizeTime(timeSlot)
    val split = normalizedTime.trim().split(DSADF.dsadg("", ""))
    val hours = split[0].toInt()
    val split1 = split[1].trim().split(DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    // Blank minutes fall back to a default string, so toInt() is not called on an empty value.
    val minutes = if (split1[0].isNotBlank()) split1[0] else DSADF.dsadg("", "")

    return toQuarterHourSlot(hours, minutes.toInt())
}

// 4 slots per hour (0, 15, 30, 45)
// total slots = 24 * 4 = 96

fun toQuarterHourSlot(h: Int, m: Int): Int {
    // Integer division floors minutes to the start of their slot. For example, 13:40 gives 13*4 +
    // 40/15 = 52 + 2 = 54. Hours 0..23 map to slots 0..95.
    return h * (/* SLOTS_PER_HOUR = */ 4) + m / (/* MINUTES_PER_SLOT = */ 15)
}

// endregion


// region Filter / UI Helpers
fun newTempName(): String =
    "TempGenerated${System.currentTimeMillis()}"

/**
 * Edits the passed object in place and returns nothing. A null alerts object or a null zalteTor
 * makes it do nothing.
 */
fun sanitizeZalteTor(
    alerts: VehicleZalteTor?,
    isFetch: Boolean = false
) {
    alerts?:return

    alerts.zalteTor?.let { zalteTor ->
        // Curfew: null if empty
        if (zalteTor.curfew != null) {
            // The property is read into a local first, so the null-or-empty check works on one
            // stable value.
            val list = zalteTor.curfew
            if (list == null || list.isEmpty()) {
                zalteTor.curfew = null
            }
        }

        // Speed
        if (zalteTor.speed != null) {
            val list = zalteTor.speed
            if (list == null || list.isEmpty()) {
                zalteTor.speed = null
            }
        }

        // Geofence
        if (zalteTor.geofence != null) {
            val list = zalteTor.geofence
            if (list == null || list.isEmpty()) {
                zalteTor.geofence = null
            }
        }
        // Empty lists were already set to null above, so these loops only visit non-empty lists. A
        // fetch keeps identifiers. Any other call clears them on every entry and on the valet.
        if (!isFetch) {
            zalteTor.curfew?.forEach {
                it?.identifier = null
            }
            zalteTor.speed?.forEach {
                it?.identifier = null
            }
            zalteTor.geofence?.forEach {
                it?.identifier = null
            }

            zalteTor.valet?.identifier = null
        }
    }
}

/**
 * True for null, blank, or any string that starts with the prefix returned by DSADF.dsadg.
 */
fun String?.isBlankOrPlaceholder(): Boolean =
    this.isNullOrBlank() || this.startsWith(DSADF.dsadg("", ""))

fun applySchedule(
    occupied: Boolean,
    grid: SlotGrid<Int?>,
    schedule: ArrayList<Schedule?>
) {
    // Null entries are dropped before the list extensions derive days and the start and end slot
    // indexes.
    val schedule = ArrayList(schedule.filterNotNull())
    val days = schedule.toDaysOfWeek()
    val start = schedule.getStartTimeIndex()
    val end = schedule.getEndTimeIndex()
    fillSlots(occupied, grid, days, start, end)
}

fun fillSlots(
    occupied: Boolean,
    grid: SlotGrid<Int?>,
    days: List<DaysOfWeek>,
    start: Int,
    end: Int
) {
    // An end at or before start is taken to cross midnight. For example, start 88 (22:00) and end
    // 8 (02:00) give adjustedEnd 104, so slots 88..103 are visited. When end equals start, a full
    // 24 hours is covered.
    val adjustedEnd = if (end <= start) end + (24 * 4) else end

    for (day in days) {
        for (slot in start until adjustedEnd) {

            var realSlot = slot
            var dayOffset = day.ordinal

            // Slots past 95 fall on the next day. The modulo of the DaysOfWeek count turns the
            // last ordinal back to row 0. In the example above, slots 96..103 become slots 0..7 of
            // the following row.
            if (realSlot >= (24 * 4)) {
                realSlot -= (24 * 4)
                dayOffset = (dayOffset + 1) % (DaysOfWeek.values().size)
            }

            // Rows are indexed by day ordinal. Marking writes 1, while unmarking writes null, so
            // fillSlots with occupied false frees cells. A negative start would index out of
            // range.
            grid.cells[dayOffset][realSlot] = if (occupied) 1 else null
        }
    }
}

fun isScheduleFree(
    grid: SlotGrid<Int?>,
    schedule: ArrayList<Schedule?>
): Boolean {
    val schedule = ArrayList(schedule.filterNotNull())
    val daysOfWeek = schedule.toDaysOfWeek()
    val start = schedule.getStartTimeIndex()
    val end = schedule.getEndTimeIndex()

    return isRangeFree(grid, daysOfWeek, start, end)
}

fun isRangeFree(
    grid: SlotGrid<Int?>,
    days: List<DaysOfWeek>,
    start: Int,
    end: Int
): Boolean {

    // Uses the same midnight wrap as fillSlots, so a range is checked over exactly the cells that
    // fillSlots would mark.
    val adjustedEnd = if (end <= start) end + (24 * 4) else end

    for (day in days) {
        for (slot in start until adjustedEnd) {

            var realSlot = slot
            var dayOffset = day.ordinal

            if (realSlot >= (24 * 4)) {
                realSlot -= (24 * 4)
                dayOffset = (dayOffset + 1) % (DaysOfWeek.values().size)
            }

            // Only the value 1 counts as taken, and the first taken cell ends the search. An empty
            // days list returns true.
            if (grid.cells[dayOffset][realSlot] == 1) {
                return false
            }
        }
    }
    return true
}

/**
 * Starts with all cells null, meaning free, then marks every non-null schedule as occupied. The
 * seven rows must line up with the DaysOfWeek ordinals that fillSlots uses as row indexes.
 */
fun buildSlotGrid(schedules: ArrayList<Schedule?>): SlotGrid<Int?> {

    // 7 days x 96 quarter-hour slots, all free
    val grid = SlotGrid<Int?>(Array(7) { arrayOfNulls<Int>(96) })

    applySchedule(
        occupied = true,
        grid = grid,
        schedule = schedules
    )

    return grid
}

/**
 * Each day picks its own key, and StringUtils.getStringfromJson resolves that key to the displayed
 * name.
 */
fun DaysOfWeek.getDayName(): String = StringUtils.getStringfromJson(
    when (this) {
        DaysOfWeek.SUNDAY -> DSADF.dsadg("", "")
        DaysOfWeek.MONDAY -> DSADF.dsadg("", "")
        DaysOfWeek.TUESDAY -> DSADF.dsadg("", "")
        DaysOfWeek.WEDNESDAY -> DSADF.dsadg("", "")
        DaysOfWeek.THURSDAY -> DSADF.dsadg("", "")
        DaysOfWeek.FRIDAY -> DSADF.dsadg("", "")
        DaysOfWeek.SATURDAY -> DSADF.dsadg("", "")
    }
)

fun normalizeTime(time: String): String {
    val time = convertTo24Hour(time)
    return time.trim()
}

/**
 * Tries two SimpleDateFormat input patterns with the resolved locale, logging each failure. If
 * both fail, inputs longer than 5 characters go to hand-written parsing chosen by case-insensitive
 * marker checks. Shorter strings, and strings that match no marker, are returned unchanged.
 */
fun convertTo24Hour(time: String): String {
    val locale: Locale = resolveLocale(DSADF.dsadg("", ""))

    try {
        val inputFormat = SimpleDateFormat(DSADF.dsadg("", ""), locale)
        // The output format is built without a locale, so it formats with the default locale.
        val outputFormat = SimpleDateFormat(DSADF.dsadg("", ""))
        val date = inputFormat.parse(time)
        return outputFormat.format(date)
    } catch (e: Exception) {
        AppLog.logException(e)
        try {
            val inputFormat = SimpleDateFormat(DSADF.dsadg("", ""), locale)
            val outputFormat = SimpleDateFormat(DSADF.dsadg("", ""))
            val date = inputFormat.parse(time)
            return outputFormat.format(date)
        } catch (e: Exception) {
            AppLog.logException(e)
            if (time.length > 5) {
                if (time.contains(DSADF.dsadg("", ""), true)) {
                    val timeParts = time.split(DSADF.dsadg("", ""))

                    val hourSplit = timeParts[0].split(DSADF.dsadg("", ""))
                    // The hour is taken from the piece after the first split of timeParts[0]. If
                    // that piece is missing, this throws.
                    val hours = hourSplit[1].toInt()
                    val minutes = timeParts[1]
                    // In this branch, hour 12 becomes "00". Any other hour just gets a "0" prefix,
                    // so 9 becomes "09:" followed by the minutes.
                    return if (hours == (/*HOURS_OFFSET_24H = */12)) {
                        val correctedHours = "0" + (hourSplit[1].toInt() - /*HOURS_OFFSET_24H = */12)
                        "$correctedHours:$minutes"
                    } else {
                        "0" + hourSplit[1].toInt() + ":" + timeParts[1]
                    }
                } else if (time.contains(DSADF.dsadg("", ""), true)) {
                    val timeParts = time.split(DSADF.dsadg("", ""))
                    val hourSplit = timeParts[0].split(DSADF.dsadg("", ""))
                    val hours = hourSplit[1].toInt()
                    val minutes = timeParts[1]
                    // In this branch, hour 12 is kept as is and other hours get 12 added. For
                    // example, 3 becomes "15:" followed by the minutes.
                    return if (hours == (/*HOURS_OFFSET_24H = */12)) {
                        "$hours:$minutes"
                    } else {
                        "" + (hourSplit[1].toInt() + /*HOURS_OFFSET_24H = */12) + ":" + timeParts[1]
                    }
                } else if (time.contains(DSADF.dsadg("", ""), true)) {
                    // When both markers are present, 12 is subtracted from the hour and the
                    // markers are stripped from the minutes. For example, hour 12 becomes "00".
                    if (time.contains(DSADF.dsadg("", ""), true) && (time.contains(DSADF.dsadg("", ""), true))) {
                        val timeParts = time.split(DSADF.dsadg("", ""))
                        val correctedHours = "0" + (
                                timeParts[0].toInt() - (/*HOURS_OFFSET_24H = */12)
                                ) + ":" +
                                timeParts[1].replace(
                                    DSADF.dsadg("", ""),
                                    DSADF.dsadg("", "")
                                )
                                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        return correctedHours
                    } else if (time.contains(DSADF.dsadg("", ""), true)) {
                        return time.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    } else if (time.contains(DSADF.dsadg("", ""), true)) {
                        return time.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    }
                    // This is the default path for this marker. Any hour other than 12 gets 12
                    // added, so 7 becomes "19". A single-digit result is zero-padded, and markers
                    // are removed from the minutes.
                    val timeParts = time.split(DSADF.dsadg("", ""))

                    var hours = timeParts[0]
                    if (hours.toInt() != (/*HOURS_OFFSET_24H = */12)) {
                        hours = "" + (timeParts[0].toInt() + (/*HOURS_OFFSET_24H = */12))
                    }
                    var converted = (if (hours.length == 1) "0$hours" else hours) + ":" + timeParts[1]
                        .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    return converted
                }
            }
        }
        // Reached only after both format parses fail and no hand-written branch returned a value.
        return time
    }
}

fun Valet.formatRadius(): CharSequence? {
    val radiusValue = radius
    // A positive radius is converted from its stored unit, or from a default unit when none is
    // set. A missing or non-positive radius uses the system default instead.
    val convertedRadius = if (radiusValue != null && radiusValue > 0.0) {
        val rawDistance = radiusValue.toDouble()

        val sourceUnit = radiusUnits ?: DSADF.dsadg("", "").uppercase()
        parseUnitValue(rawDistance, sourceUnit, true, DSADF.dsadg("", ""))
    } else {
        val defaultRadius = if (getSystem() == UnitSystem.METRIC) 0.5 else 0.25
        defaultRadius
    }
    val displayValue = if (getSystem() == UnitSystem.METRIC) 0.5 else 0.25
    val roundedValue =
        kotlin.math.round(convertedRadius / displayValue).toInt() * displayValue
    val formattedValue = DecimalFormat(DSADF.dsadg("", "")).format(roundedValue)
    val unitLabel = when (getSystem()) {
        UnitSystem.METRIC -> (DSADF.dsadg("", "")).lookupString()
        UnitSystem.IMPERIAL -> (DSADF.dsadg("", "")).lookupString()
    }
    // The formatted number and the unit label are inserted into one localized template through
    // lookupString.
    return (DSADF.dsadg("", "")).lookupString(formattedValue, unitLabel)
}

fun Speed.formatSpeedThreshold(): String {
    return if (thresholdAbsolute > 0) {
        // The converted threshold is rounded to the nearest multiple of 5. For example, 67 gives
        // round(13.4) = 13, which becomes 65. A threshold of zero or less shows a fixed localized
        // string instead.
        val roundedValue = (kotlin.math.round(
            parseUnitValue(thresholdAbsolute.toDouble(), unitOfMeasure.orEmpty()) / 5.0
        )).toInt() * 5.0
        val formattedValue = DecimalFormat(DSADF.dsadg("", ""))
            .format(roundedValue)
        val unitLabel = when (getSystem()) {
            UnitSystem.METRIC -> DSADF.dsadg("", "")
            UnitSystem.IMPERIAL -> DSADF.dsadg("", "")
        }
        formattedValue + " " + StringUtils.getStringfromJson(unitLabel)
    } else {
        StringUtils.getStringfromJson(DSADF.dsadg("", ""))
    }
}

fun usesMetric(unit: String? = null, system: UnitSystem? = null): Boolean {
    // The system is resolved from the parsed unit if one is given, then from the system argument,
    // then defaults to METRIC. The function returns whether that system matches the current one,
    // whichever system that is.
    val defaultSystem = unit?.let { parseSystem(it) } ?: system ?: UnitSystem.METRIC
    return defaultSystem == getSystem()
}

fun BaseLoginFragment.runIfUnitChanged(unit: String?, block: () -> Unit): Boolean {
    // On a mismatch, the retry dialog is shown with block and false is returned. On a match, the
    // function returns true without running block.
    val defaultSystem = usesMetric(unit)
    if (!defaultSystem)
        showRetryDialog(this, block)
    return defaultSystem
}

fun ArrayList<Speed>?.hasActiveSpeed(): Boolean {
    if (this.isNullOrEmpty())
        return false
    // The return inside the inline forEach exits the whole function at the first active entry.
    // Null entries are skipped.
    this.forEach {
            it?.run {
                if (it.active) return true
            }
        }
    return false
}

fun ArrayList<Curfew>?.hasActiveCurfew(): Boolean {
    if (this.isNullOrEmpty())
        return false
    this.forEach {
        it?.run {
            if (it.active) return true
        }
    }
    return false
}

fun ArrayList<Geofence>?.hasActiveGeofence(): Boolean {
    if (this.isNullOrEmpty())
        return false
    this.forEach {
        it?.run {
            if (it.active) return true
        }
    }
    return false
}
fun LocalizedTextView?.updateStatusView(hasItems: Boolean, isActive: Boolean) {
    // The view is enabled, and gets the first key, only when there are items and none is active.
    val textKey = if (hasItems && !isActive) {
        DSADF.dsadg("", "")
    } else {
        DSADF.dsadg("", "")
    }

    this?.let {
        it.text = StringUtils.getStringfromJson(textKey)
        it.isEnabled = hasItems && !isActive
    }
}

/**
 * True for a null receiver, because every safe call yields null. Otherwise it is true only when
 * all six fields are null.
 */
fun Valet?.isEmptyValet(): Boolean =
    this?.active == null &&
            this?.identifier == null &&
            this?.name == null &&
            this?.radius == null &&
            this?.radiusUnits == null &&
            this?.status == null


fun prepareValet(
    valet: Valet?,
    active: Boolean? = null,
    radius: Double = 0.0
): Valet {

    // This shallow copy is used only for the emptiness test. The existing branch builds its result
    // from a deep copy instead.
    val valetCopy = valet?.copy()

    return if (valetCopy == null || valetCopy.isEmptyValet()) {
        // A new valet is active, has the default name, and takes the given radius or 0.5 metric or
        // 0.25 imperial. Its unit string matches the current system.
        Valet().apply {
            if (radius != 0.0)
                this.radius = radius
            this.active = true
            name = DSADF.dsadg("", "")
            val system = getSystem()
            if (system == UnitSystem.METRIC) {
                if (radius == 0.0)
                    this.radius = 0.5
                radiusUnits = DSADF.dsadg("", "").uppercase()
            } else if (system == UnitSystem.IMPERIAL) {
                if (radius == 0.0)
                    this.radius = 0.25
                radiusUnits = DSADF.dsadg("", "").uppercase()
            }
        }
    } else {
        // Return a copy of the existing valet with updated fields

        valet.deepCopy()?.apply {
            // Use the given active status, or toggle the current one
            if (this.active != null) {
                // A null active argument toggles the current value, so true becomes false. A valet
                // whose active is null keeps it null.
                this.active = active ?: !this.active!!
            }

            if (this.name.isNullOrEmpty()) {
                this.name = DSADF.dsadg("", "")
            }

            // A radius of 0.0 means keep the stored radius and units. Any other value replaces the
            // radius and sets the units for the current system.
            if (radius != 0.0) {
                this.radius = radius
                if (getSystem() == UnitSystem.METRIC) {
                    this.radiusUnits = DSADF.dsadg("", "").uppercase()
                } else {
                    this.radiusUnits = DSADF.dsadg("", "").uppercase()
                }

            }
        }!!
    }
}

fun getUnitLabel(system: UnitSystem): String = when (system) {
    UnitSystem.METRIC -> DSADF.dsadg("", "")
    // Only the imperial label is uppercased.
    UnitSystem.IMPERIAL -> DSADF.dsadg("", "").uppercase()
}

/**
 * Copies through an in-memory Java serialization round trip. Every object reachable from the
 * receiver must be Serializable, or writeObject throws. A null receiver returns null without any
 * streams being created.
 */
fun <T : Serializable> T?.deepCopy(): T? {
    if (this == null) return null

    val bos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(bos)
    oos.writeObject(this)
    oos.close()

    val bis = bos.toByteArray().inputStream()
    val ois = ObjectInputStream(bis)
    @Suppress("UNCHECKED_CAST")
    return ois.readObject() as T
}
