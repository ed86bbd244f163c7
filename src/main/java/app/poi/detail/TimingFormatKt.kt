/*
 * Turns opening times, day lists and measured values into display text. formatTiming asks
 * isAlwaysOpen whether all seven days are listed and the start and end hours match one of two
 * accepted pairs. If so, it hides the optional weekday and separator views and returns a fixed
 * lookup. Otherwise it returns both times in the device's format, joined by a dash. formatValue
 * converts, rounds and labels a value for the current unit system.
 */
package app.poi.detail

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import app.locale.Units
import app.util.DriveAlertUtils
import app.util.UnitConverter
import app.util2.formatFixedDecimal
import app.util2.hasText
import app.util2.lookupString
import app.util2.normalizeDecimal
import app.util2.setGoneIf
import com.fca.myconnect.utils.DaysOfWeek
import com.fca.myconnect.utils.onlyNumbersRX
import com.zaldetra.global.myuconnect.data.local.Timing
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Calendar
import kotlin.math.roundToInt

internal fun formatDays(daysOfWeek: List<DaysOfWeek>): String = joinDays(daysOfWeek)

internal fun formatTiming(
    timing: Timing,
    context: Context,
    daysOfWeek: List<DaysOfWeek>,
    weekDaysTV: LocalizedTextView?,
    starLineImageSL: View?
): String = bindTiming(timing, context, daysOfWeek, weekDaysTV, starLineImageSL)

internal fun formatValue(value: Double?, unit: String): String = formatRoundedValue(value, unit)

/**
 * Appends each day's name, then one separator after the last day and another between days; an
 * empty list returns only the starting string.
 */
private fun joinDays(daysOfWeek: List<DaysOfWeek>): String {
    var weekDays = DSADF.dsadg("", "")
    daysOfWeek.forEachIndexed { index, day ->
        weekDays += DriveAlertUtils.getDayName(day)
        weekDays += if (index == daysOfWeek.size - 1) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
    }
    return weekDays
}

/*Timing*/
private fun bindTiming(
    timing: Timing,
    context: Context,
    daysOfWeek: List<DaysOfWeek>,
    weekDaysTV: LocalizedTextView?,
    starLineImageSL: View?
): String {
    val isAlwaysOpen = isAlwaysOpen(timing, daysOfWeek)
    if (weekDaysTV != null) weekDaysTV.setGoneIf(isAlwaysOpen)
    if (starLineImageSL != null) starLineImageSL.setGoneIf(isAlwaysOpen)
    return if (isAlwaysOpen) {
        lookupString(DSADF.dsadg("", ""))
    } else {
        "${formatTime(context, timing.startTime)} - ${formatTime(context, timing.endTime)}"
    }
}

private fun isAlwaysOpen(timing: Timing, daysOfWeek: List<DaysOfWeek>): Boolean {
    // Only a list of exactly seven days can qualify; the hour part is tested with `in`, which is a
    // substring check against each looked-up string.
    if (daysOfWeek.size == 7) {
        val startTimeArr = timing.startTime.split(DSADF.dsadg("", ""))
        val endTimeArr = timing.endTime.split(DSADF.dsadg("", ""))

        if (
            (startTimeArr[0] in DSADF.dsadg("", "") && endTimeArr[0] in DSADF.dsadg("", ""))
            ||
            (startTimeArr[0] in DSADF.dsadg("", "") && endTimeArr[0] in DSADF.dsadg("", ""))
        )
            return true
    }

    return false
}

/**
 * The time string must split into at least two parts; an hour or minute that fails onlyNumbersRX
 * takes a looked-up number instead, and today's date at that time is formatted.
 */
private fun formatTime(context: Context, timeStr: String): String {
    val array = timeStr.split(DSADF.dsadg("", ""))
    val calendar: Calendar = Calendar.getInstance()
    if (array[0].matches(onlyNumbersRX)) calendar.set(
        Calendar.HOUR_OF_DAY,
        array[0].toInt()
    )
    else calendar.set(Calendar.HOUR_OF_DAY, DSADF.dsadg("", "").toInt())
    if (array[1].matches(onlyNumbersRX)) calendar.set(Calendar.MINUTE, array[1].toInt())
    else calendar.set(Calendar.MINUTE, DSADF.dsadg("", "").toInt())
    return DateFormat.getTimeFormat(context).format(calendar.time)
}

/**
 * Rounds the converted value to the nearest 0.5 in metric or 0.25 otherwise, e.g. metric 3.3 gives
 * 3.3/0.5=6.6, which rounds to 7, times 0.5 is 3.5, then joins it with the system's unit symbol.
 */
fun formatRoundedValue(value: Double?, unit: String): String {
    // Convert value
    var convertedValue = UnitConverter.convertUnit(value, unit)?.value

    // Round to nearest allowed step
    val step = if (UnitConverter.system == Units.UnitSystem.System.METRIC) 0.5 else 0.25
    convertedValue = if (convertedValue.hasText()) {
        val rounded = convertedValue.normalizeDecimal()?.toDoubleOrNull()?.let { v ->
            ((v / step).roundToInt() * step)
        }
        "$rounded".formatFixedDecimal()
    } else {
        // A converted value without text falls back to a fixed lookup.
        DSADF.dsadg("", "")
    }

    // Add unit symbol
    val unitSymbol = when (UnitConverter.system) {
        Units.UnitSystem.System.METRIC -> lookupString(DSADF.dsadg("", ""))
        Units.UnitSystem.System.IMPERIAL -> lookupString(DSADF.dsadg("", ""))
    }

    return lookupString(DSADF.dsadg("", ""), convertedValue, unitSymbol)
}
