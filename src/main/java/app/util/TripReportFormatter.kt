/*
 * Turns trip-report values into display text. Durations become spanned strings built from
 * looked-up unit words, and rounding goes through toRoundedMinutes. Date strings are parsed by
 * AppUtils.parseDate and formatted alone or as ranges, with formatDateRange reusing formatDate and
 * locale patterns. Addresses, distances and prices are joined into single strings, and most
 * functions fall back to the DSADF.dsadg value when input is null or won't parse.
 * createNumericFilters sets up a NumberInputFilter for numeric entry, and the extension functions
 * at the end forward to the plain forms.
 */
package app.util

import com.zaldetra.global.myuconnect.model.SoldRegion
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.SpannedString
import app.locale.Units
import app.util2.appendLinkSpan
import app.util.createDateFormat as createDefaultDateFormat
import app.util2.lookupFormattedString
import app.util2.lookupString
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.tripreport.getCurrencySymbol
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Null or -1 gives the DSADF.dsadg value. Otherwise the rounded minutes are split into hours and
 * minutes: 5,430,000 ms is 5430 s, which rounds to 90 minutes because exactly 30 s left over
 * doesn't round up, so 1 hour and 30 minutes.
 */
fun formatDuration(timeInMillis: Long?, longFormat: Boolean = false): CharSequence {
    var durationString: CharSequence
    if (timeInMillis == null || timeInMillis == -1L) {
        durationString = DSADF.dsadg("", "")
    } else {
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        val durationHours = toRoundedMinutes(timeInMillis) / 60
        val durationMinutes = toRoundedMinutes(timeInMillis) - 60 * durationHours
        val durationHoursLabel = "$durationHours "
        val durationMinutesLabel = "$durationMinutes "
        // Durations shorter than a minute get their own wording
        if (durationSeconds <= 59L && durationSeconds > 0) {
            val builder = SpannableStringBuilder()
            // In long form each part goes through appendLinkSpan with a callback that appends its
            // words. In short form the looked-up strings are appended directly.
            if (longFormat) {
                builder.appendLinkSpan(DSADF.dsadg("", ""), ::appendSecondsUnit)
                builder.append(DSADF.dsadg("", ""))
                builder.appendLinkSpan(DSADF.dsadg("", ""), ::appendMinutesUnit)
            } else {
                builder.append(DSADF.dsadg("", "").lookupString())

                builder.append(DSADF.dsadg("", ""))
                builder.append(DSADF.dsadg("", "").lookupString())

            }
            val spannedDescription = SpannedString(builder)
            durationString = spannedDescription
        } else {
            val durationBuilder = SpannableStringBuilder()
            if (longFormat) {
                // The hours part is dropped below one hour. A 0 ms duration also lands in this
                // branch, because its seconds aren't above zero, and shows 0 minutes.
                if (durationHours != 0L) {
                    durationBuilder.appendLinkSpan(DSADF.dsadg("", "")) { it.append(durationHoursLabel) }
                    durationBuilder.appendLinkSpan(DSADF.dsadg("", ""), ::appendHoursUnit)
                    durationBuilder.append(DSADF.dsadg("", ""))
                }
                durationBuilder.appendLinkSpan(DSADF.dsadg("", "")) { it.append(durationMinutesLabel) }
                durationBuilder.appendLinkSpan(DSADF.dsadg("", ""), ::appendMinutesTail)
            } else {
                if (durationHours != 0L) {
                    durationBuilder.append(durationHoursLabel)
                    durationBuilder.append(DSADF.dsadg("", "").lookupString())

                    durationBuilder.append(DSADF.dsadg("", ""))
                }
                durationBuilder.append(durationMinutesLabel)
                durationBuilder.append(DSADF.dsadg("", "").lookupString())

            }
            durationString = SpannedString(durationBuilder)
        }
    }
    return durationString
}

/**
 * Each of these helpers appends one looked-up unit word and has the callback shape appendLinkSpan
 * takes for the long-form duration.
 */
internal fun appendSecondsUnit(builder: SpannableStringBuilder) {
    builder.append(DSADF.dsadg("", "").lookupString())
}

internal fun appendMinutesUnit(builder: SpannableStringBuilder) {
    builder.append(DSADF.dsadg("", "").lookupString())
}

internal fun appendHoursUnit(builder: SpannableStringBuilder) {
    builder.append(DSADF.dsadg("", "").lookupString())
}

internal fun appendMinutesTail(builder: SpannableStringBuilder) {
    builder.append(DSADF.dsadg("", "").lookupString())
}

/**
 * Only a non-negative amount fills the pair. The second item is the amount formatted by
 * UnitConverter, and the first is a duration of amount percent of timeSpentInMillis: 25.0 and
 * 3,600,000 ms give 900,000 ms, so 15 minutes. Otherwise both items keep the DSADF.dsadg value.
 */
fun formatAmountWithDuration(amount: Double?, timeSpentInMillis: Long?, longFormat: Boolean): Pair<CharSequence, String> {
    var fuelVolumeText: CharSequence = DSADF.dsadg("", "")
    var fuelCost: String = DSADF.dsadg("", "")
    if (amount != null && amount >= 0.0) {
        fuelCost = UnitConverter.formatValue(amount, DSADF.dsadg("", ""))
        if (timeSpentInMillis != null) {
            fuelVolumeText = formatDuration((amount * timeSpentInMillis / 100).toLong(), longFormat)
        }
    }
    return Pair(fuelVolumeText, fuelCost)
}

/**
 * Compares both strings after formatting with formatDate's default pattern, so two unparseable
 * dates count as the same.
 */
fun isSameDate(stringDate1: String?, stringDate2: String?): Boolean {
    return formatDate(stringDate1) == formatDate(stringDate2)
}

fun formatDateRange(
    stringDate1: String?,
    stringDate2: String?,
    locale: Locale = Locale.getDefault(),
    dateFormat: DateFormat? = null
): String {
    // Three locale-specific patterns come from DSADF.dsadg skeletons through
    // getBestDateTimePattern.
    val shortDateSkeleton = android.text.format.DateFormat.getBestDateTimePattern(locale, DSADF.dsadg("", ""))
    val mediumDateSkeleton = android.text.format.DateFormat.getBestDateTimePattern(locale, DSADF.dsadg("", ""))
    val longDateSkeleton = android.text.format.DateFormat.getBestDateTimePattern(locale, DSADF.dsadg("", ""))
    val shortDateFormat = SimpleDateFormat(shortDateSkeleton, locale)
    val mediumDateFormat = SimpleDateFormat(mediumDateSkeleton, locale)
    val longDateFormat = SimpleDateFormat(longDateSkeleton, locale)
    // Compares where two DSADF.dsadg values sit in the long pattern. indexOf gives -1 for an
    // absent value, which puts it first.
    val isYearLast = longDateSkeleton.indexOf(DSADF.dsadg("", "")) < longDateSkeleton.indexOf(
        DSADF.dsadg("", ""))
    // One date is shown when both strings match under isSameDate or a caller format is given;
    // inside formatDate the caller format then replaces the long one.
    return if (isSameDate(stringDate1, stringDate2) || dateFormat != null) {
        formatDate(stringDate1, longDateFormat, dateFormat)
    } else {
        // Dates that differ under the medium pattern are both written in the long pattern.
        // Otherwise one end is shortened: the start when isYearLast holds, else the end.
        if (formatDate(stringDate1, mediumDateFormat) != formatDate(stringDate2, mediumDateFormat)) {
            "${formatDate(stringDate1, longDateFormat)} - ${formatDate(stringDate2, longDateFormat)}"
        } else {
            if (isYearLast) {
                "${formatDate(stringDate1, shortDateFormat)} - ${formatDate(stringDate2, longDateFormat)}"
            } else {
                "${formatDate(stringDate1, longDateFormat)} - ${formatDate(stringDate2, shortDateFormat)}"
            }
        }
    }
}

/**
 * Formats with dateFormatReplacement when given, else with dateFormat. A string that doesn't parse
 * gives the DSADF.dsadg value, and the default pattern is rebuilt on each call.
 */
fun formatDate(
    stringDate: String?,
    dateFormat: SimpleDateFormat = createDefaultDateFormat(DSADF.dsadg("", "")),
    dateFormatReplacement: DateFormat? = null
): String {
    val date: Date? = AppUtils.parseDate(stringDate)
    return date?.let { dateFormatReplacement?.format(it) ?: dateFormat.format(it) } ?: DSADF.dsadg("", "")
}

/**
 * Unlike formatDateRange, this always writes both ends, even when they are equal.
 */
internal fun formatDateSpan(dateFormat: DateFormat, stringDate1: String?, stringDate2: String?): String {
    val startDate = formatDateString(dateFormat, stringDate1)
    val endDate = formatDateString(dateFormat, stringDate2)
    return "$startDate - $endDate"
}

/**
 * Uses the same parse-and-fallback steps as formatDate, but takes any DateFormat.
 */
internal fun formatDateString(dateFormat: DateFormat, stringDate: String?): String {
    val date = AppUtils.parseDate(stringDate)
    return date?.let { dateFormat.format(it) } ?: DSADF.dsadg("", "")
}

/**
 * Falls back to freeformAddress when street number and name are both null or empty. Otherwise a
 * present number is followed by a space, so "12" and "Main St" give "12 Main St".
 */
fun formatStreetAddress(address: TripReportModel.TripReportV2Address?): String {
    return if (address?.streetNumber.isNullOrEmpty() && address?.streetName.isNullOrEmpty()) {
        address?.freeformAddress ?: DSADF.dsadg("", "")
    } else {
        "${address?.streetNumber?.let { "$it " } ?: DSADF.dsadg("", "")}${address?.streetName ?: DSADF.dsadg("", "")}"
    }
}

/**
 * Adds each piece only when present, with a comma and space after the municipality and a space
 * after the subdivision: "Springfield", "IL", "62701" give "Springfield, IL 62701".
 */
fun formatCityAddress(address: TripReportModel.TripReportV2Address?): String {
    val municipalityString = address?.municipality?.let { "$it, " } ?: DSADF.dsadg("", "")
    val countrySubdivisionString = address?.countrySubdivision?.let { "$it " } ?: DSADF.dsadg("", "")
    val postalCodeString = address?.postalCode ?: DSADF.dsadg("", "")
    return municipalityString + countrySubdivisionString + postalCodeString
}

/**
 * Converts through UnitConverter.convertUnit, then passes the value's text to one of two looked-up
 * formats, chosen by whether the unit system is metric.
 */
internal fun formatDistanceValue(distance: Double?): String {
    val distInLocalUnits = UnitConverter.convertUnit(distance, DSADF.dsadg("", ""), true, true)
    val distanceFormatted = distInLocalUnits?.value.toString()
    return if (distanceFormatted.isNotEmpty()) {
        if (UnitConverter.getSystem() == Units.System.METRIC) {
            DSADF.dsadg("", "").lookupFormattedString(distanceFormatted)
        } else {
            DSADF.dsadg("", "").lookupFormattedString(distanceFormatted)
        }
    } else {
        DSADF.dsadg("", "")
    }
}

/**
 * The symbol comes from getCurrencySymbol for the vehicle's sold region and market, and the number
 * from AppUtils.formatNumberDefault.
 */
fun formatPrice(price: Double?, currency: String?, vehicle: VehicleResponse): String {
    return if (price != null) {
        val currencySymbol = getCurrencySymbol(currency, SoldRegion.from(vehicle.soldRegion), vehicle.market)
        "${AppUtils.formatNumberDefault(price)} $currencySymbol"
    } else {
        DSADF.dsadg("", "")
    }
}

/** The trip's [price] in [currency] (an ISO 4217 code, else shown as it is), written for [locale]. */
fun formatPrice(price: Double?, currency: String?, locale: Locale): String {
    if (price == null) return DSADF.dsadg("", "")
    // An unknown code makes Currency.getInstance throw, and runCatching then falls back to the
    // code itself. A null currency leaves only the number.
    val symbol = currency?.let { code -> runCatching { java.util.Currency.getInstance(code).getSymbol(locale) }.getOrDefault(code) }
    // Always shows two fraction digits, grouped per locale; for example, 1234.5 in Locale.US gives
    // "1,234.50".
    val number = java.text.NumberFormat.getNumberInstance(locale).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(price)
    return if (symbol != null) "$number $symbol" else number
}

// Whole minutes, rounding up when more than 30 seconds are left over
fun toRoundedMinutes(timeInMillis: Long): Long {
    // 150,000 ms is 150 s, which is 2 minutes with 30 s left over and stays 2. 151 s gives 3.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
    val remainingSeconds = seconds % 60
    val minutes = seconds / 60
    return if (remainingSeconds > 30) minutes + 1 else minutes
}

/**
 * Builds the entry filter from a DSADF.dsadg pattern and hands it English decimal symbols,
 * whatever the device locale.
 */
internal fun createNumericFilters(): Array<InputFilter> {
    val regex = Regex(DSADF.dsadg("", ""))
    val numSep = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    return arrayOf(NumberInputFilter(regex, numSep))
}

/** The extension forms of the trip formatters, as the trip list calls them. */
@JvmName("formatDurationOf")
fun Long?.formatDuration(longFormat: Boolean = false): CharSequence = formatDuration(this, longFormat)

/**
 * Without its own JVM name, this extension would compile to the same static signature as
 * isSameDate(String?, String?) above.
 */
@JvmName("sameDateAs")
fun String?.isSameDate(other: String?): Boolean = isSameDate(this, other)

/**
 * The same JVM name clash applies here with formatDistanceValue(Double?), and the function stays
 * internal like the one it forwards to.
 */
@JvmName("formatDistanceValueOf")
internal fun Double?.formatDistanceValue(): String = formatDistanceValue(this)
