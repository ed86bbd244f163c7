/*
 * Converts and formats measurement values between metric and imperial systems: distances, fuel
 * capacity and range figures, temperatures and air pressure. convertUnit does most of the work: it
 * matches the incoming unit string, returns the value only formatted when it already belongs to
 * the target system, and otherwise sets category flags that route it to one of the small
 * conversion helpers at the end, formatting each converted number through formatValue. The target
 * system comes from the repository's unit preference via getSystem, and the pressure unit from the
 * shared preferences read by getPressure, so results follow those settings on every call.
 * parseNumber, parseInteger and formatNumber wrap DecimalFormat for text round trips, and the
 * UnitConverter object and String extensions expose the same functions as members.
 */
package app.util

import android.content.SharedPreferences
import app.locale.Units.UnitSystem
import app.locale.resolveLocale
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.UnitPreference
import app.util.PreferenceStore as PreferenceHelper
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.xtn.seapsdk.DSADF
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow

/**
 * kmToMiles multiplies by this and milesToKm divides: 10 km gives 6.21371 mi, and 6.21371 mi gives
 * back 10 km.
 */
internal const val MILES_PER_KM = 0.621371

/**
 * metersToFeet multiplies and feetToMeters divides: 2 m gives 6.56168 ft.
 */
internal const val FEET_PER_METER = 3.28084

/**
 * kpaToBar multiplies and barToKpa divides: 250 kPa gives 2.5 bar and back.
 */
internal const val BAR_PER_KPA = 0.01

/**
 * kpaToPsi multiplies and psiToKpa divides: 250 kPa gives about 36.26 psi.
 */
internal const val PSI_PER_KPA = 0.1450377377

/**
 * psiToBar multiplies and barToPsi divides: 30 psi gives about 2.068 bar, and 2.5 bar about 36.26
 * psi.
 */
internal const val BAR_PER_PSI = 0.0689475729

internal const val METERS_PER_MILE = 1609.0

/**
 * Read from the application context when this file's top-level members are first loaded, so that
 * context must exist by then; getPressure reads it and clearPressurePreference writes to it.
 */
@JvmField
val preferences: SharedPreferences = PreferenceHelper.getPreferences (FcaApplication.getAppContext ())

/**
 * Converts a [value] of [unit] and returns the converted value as a double.
 *
 * @param value a value to be converted.
 * @param unit a unit of measure.
 *
 * @return the double value of the converted number, or 0 if there is none.
 */
fun parseUnitValue(
        value: Double,
        unit: String,
        distance: Boolean? = null,
        format: String = DSADF.dsadg("", "")
                  ): Double {

    // fuelConsumption is left unset, so convertUnit treats it as true and a distance here goes
    // through kmToMiles or milesToKm rather than the feet and meters pair.
    val unitValue = convertUnit (value = value, unit = unit, distance = distance, format = format)

    return unitValue?.value?.replace(',', '.')?.toDouble() ?: 0.0

}

/**
 * Returns null for empty text, for text equal (ignoring case) to either excluded string, or when
 * parsing throws.
 */
fun parseNumber(
        number: String,
        format: String = DSADF.dsadg("", ""),
        symbols: DecimalFormatSymbols? = null
               ): Double? {

    // Without explicit symbols DecimalFormat takes its separators from the device's default
    // locale, so the same text can parse differently on different devices.
    val decimalFormat = if (symbols != null) {
        DecimalFormat (format, symbols)
    } else {
        DecimalFormat (format)
    }

    // d stays null on every path that skips or fails the parse.
    var d: Double? = null
    try {
        if (number.isNotEmpty()) {
            if (!number.equals (DSADF.dsadg("", ""), true)) {
                if (!number.equals (DSADF.dsadg("", ""), true)) {
                    // DecimalFormat.parse reads the longest valid prefix, so with a dot separator
                    // "12.5km" yields 12.5; text with no numeric prefix throws ParseException,
                    // which the empty catch swallows, leaving null.
                    d = decimalFormat.parse (number)?.toDouble ()
                }
            }
        }
    } catch (e: Exception) {
    }

    return d
}

fun parseInteger(
        number: String,
        format: String = DSADF.dsadg("", ""),
        symbols: DecimalFormatSymbols? = null
                ): Int? {
    // toInt truncates toward zero, so "-3.7" gives -3; a null from parseNumber stays null.
    return parseNumber (number, format, symbols)?.toInt ()
}

/**
 * Uses DecimalFormat's default HALF_EVEN rounding with no offset, unlike formatValue: with pattern
 * "0", 2.5 gives "2" here but "3" from formatValue.
 */
fun <T : Number> formatNumber(
        number: T,
        format: String = DSADF.dsadg("", ""),
        symbols: DecimalFormatSymbols? = null
                             ): String {

    val decimalFormat = if (symbols != null) {
        DecimalFormat (format, symbols)
    } else {
        DecimalFormat (format)
    }

    return decimalFormat.format (number)
}

/**
 * Converts a [value] of [unit] to [ValueUnit].
 *
 * @param value a value to be converted.
 * @param unit a current unit.
 * @param temperature set *true* if the [value] is the current temperature.
 * @param format the double format.
 * @param system the system should run the conversion.
 *
 * @return the unit value
 */

fun convertUnit(
        value: Double?,
        unit: String?,
        distance: Boolean? = null,
        fuelConsumption: Boolean? = null,
        airPressure: Boolean? = null,
        fuelCapacity: Boolean? = null,
        defRange: Boolean? = null,
        temperature: Boolean = false,
        format: String = DSADF.dsadg("", ""),
        system: UnitSystem.System? = null
               ): ValueUnit? {

    // A null unit returns null before any profile or preference lookup.
    if (unit == null) {
        return null
    }

    // Read up front but used only by the pressure conversion at the end.
    val market = FcaApplication.getRepository ().getUserProfile ().market
    var sourceValue = value ?: 0.0
    // The unchanged result: the original value formatted with format and the caller's unit string
    // as given, returned whenever the unit already belongs to the target system.
    val defaultResult = ValueUnit (formatValue (value = sourceValue, format = format), unit)
    // An explicit system overrides the user's preference, so callers can convert to a fixed
    // system.
    val unitSystem = system ?: getSystem ()
    var isDistance = distance ?: false
    // fuelConsumption defaults to true, so unless a unit match below clears it, distance
    // conversions use the kmToMiles/milesToKm pair.
    var isVolume = fuelConsumption ?: true
    var isEd = airPressure ?: false
    var isFc = fuelCapacity ?: false
    var isDefRange = defRange ?: false
    var isTemp = temperature
    // The unit branches test these two flags separately: one group is left alone only for METRIC,
    // the other only for IMPERIAL.
    val isMetric = unitSystem == UnitSystem.System.METRIC
    val isImperial = unitSystem == UnitSystem.System.IMPERIAL

    // Units already in the target system are returned as they are
    when (unit.uppercase(Locale.ROOT)) {
    // Each branch compares the uppercased unit with uppercased constants; this group returns the
    // unchanged result for a metric target, and otherwise most branches set a category flag that
    // overrides the caller's argument. A unit matching no branch keeps only the caller's flags, so
    // those arguments alone pick the conversion.
    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isVolume = true
        isDistance = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isVolume = false
        isDistance = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isEd = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isFc = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isDefRange = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> if (isMetric) return defaultResult

    // Mirrors the first group with IMPERIAL as the target that leaves the value alone; isVolume
    // again selects the distance pair.
    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isVolume = true
        isDistance = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isVolume = false
        isDistance = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isEd = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isFc = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isDefRange = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> if (isImperial) return defaultResult

    // Each temperature unit sets isTemp only when the value has to change system.
    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isMetric) return defaultResult
        isTemp = true
    }

    DSADF.dsadg("", "").uppercase(Locale.ROOT) -> {
        if (isImperial) return defaultResult
        isTemp = true
    }

    DSADF.dsadg("", "") -> if (isMetric) return defaultResult

    DSADF.dsadg("", "") -> if (isImperial) return defaultResult
    }

    // convertDistance receives whether the target is metric and isVolume. A first-group unit with
    // target IMPERIAL and isVolume true reaches kmToMiles, so 100 becomes 62.1371 before
    // formatting.
    if (isDistance) {
        val unitValue = ValueUnit (
                value = formatValue (
                        value = convertDistance (
                                value = sourceValue,
                                fromMetric = isMetric,
                                toMetric = isVolume
                                                ), format = format), unit = "")

        // isEd is checked before isVolume, and each case picks one label per target system; the
        // empty unit set above is always replaced.
        when {
        isEd -> {
            unitValue.unit = if (isMetric) DSADF.dsadg("", "") else
                DSADF.dsadg("", "")
        }
        isVolume -> {
            unitValue.unit = if (isMetric) DSADF.dsadg("", "")
            else DSADF.dsadg("", "")
        }
        else -> {
            unitValue.unit = if (isMetric) DSADF.dsadg("", "")
            else DSADF.dsadg("", "")
        }
        }
        return unitValue
    } else if (isFc || isDefRange) {
        // The value is rounded to one decimal before the consumption conversion
        val multiplier = 10.0.pow (1).toInt ()
        // Rounds to one decimal: 7.86 × 10 = 78.6, Math.round gives 79, and 79 / 10.0 gives 7.9.
        // Only the non-metric, non-range path uses rValue.
        val rValue = Math.round (value!! * multiplier) / multiplier.toDouble ()
        // With a metric target the value is only formatted; just the label differs.
        if (!isMetric) {
            if (!isDefRange) {
                // rValue 7.9 gives 378.5411784 / (7.9 × 1.609344) = 378.5411784 / 12.7138176 ≈
                // 29.77; the final division by 1.0 leaves it unchanged.
                sourceValue = 378.5411784 / (rValue * 1.609344) / 1.0
            } else if (sourceValue != 0.0) {
                // The range path uses the unrounded value: 20 gives 62.13711922373339 / 20 ≈
                // 3.107. A zero value skips the division and stays 0.0.
                sourceValue = 62.13711922373339 / sourceValue
            }
        }
        val formattedValue = formatValue (value = sourceValue, format = format)
        if (isMetric) {
            return ValueUnit (formattedValue, if (isDefRange) DSADF.dsadg("", "") else DSADF.dsadg("", ""))
        }
        return ValueUnit (formattedValue, if (isDefRange) DSADF.dsadg("", "") else DSADF.dsadg("", ""))
    } else if (isTemp) {
        // Only two symbols convert; any other returns null, which parseUnitValue turns into 0.0.
        val symbol = unit.uppercase(Locale.ROOT)

        return when (symbol) {
        // 20 gives 20 × 9 / 5 + 32 = 68.
        DSADF.dsadg("", "")        -> ValueUnit (formatValue (sourceValue * 9 / 5 + 32, format = format), DSADF.dsadg("", ""))
        // 68 gives (68 − 32) × 5 / 9 = 20.
        DSADF.dsadg("", "")        -> ValueUnit (formatValue ((sourceValue - 32) * 5 / 9, format = format), DSADF.dsadg("", ""))
        else                -> null
        }
    } else if (market == DSADF.dsadg("", "") || market == DSADF.dsadg("", "")) {
        // Reached when no distance, capacity, range or temperature flag is set. For these two
        // markets a metric target applies kpaToBar (250 → 2.5) and an imperial one barToKpa (2.5 →
        // 250).
        val value = if (isMetric) kpaToBar (sourceValue) else barToKpa (sourceValue)
        val unit = if (isMetric) DSADF.dsadg("", "") else DSADF.dsadg("", "")

        return ValueUnit (value = formatValue (value = value, format = format), unit = unit)
    }
    // Every other market: a metric target uses psiToKpa (36.26 → about 250), an imperial one
    // kpaToPsi (250 → about 36.26). isEd is not consulted here.
    val value = if (isMetric) psiToKpa (sourceValue) else kpaToPsi (sourceValue)
    val unit = if (isMetric) DSADF.dsadg("", "") else DSADF.dsadg("", "")

    return ValueUnit (value = formatValue (value = value, format = format), unit = unit)
}

internal fun convertDistance(
        value: Double,
        fromMetric: Boolean,
        toMetric: Boolean
                           ): Double {
    // The flag pairs map as (true, true) milesToKm, (false, true) kmToMiles, (true, false)
    // feetToMeters, (false, false) metersToFeet; (100, false, true) gives 62.1371.
    return when {
    fromMetric && toMetric   -> milesToKm (value)
    !fromMetric && toMetric  -> kmToMiles (value)
    fromMetric && !toMetric  -> feetToMeters (value)
    !fromMetric && !toMetric -> metersToFeet (value)
    else                -> value
    }
}

/**
 * Normalizes the unit value based on the app settings.
 *
 * @param uv the unit value to normalize.
 *
 * @return the normalized unit value.
 */
fun normalizePressure(uv: ValueUnit): ValueUnit? {
    // The target pressure unit is read from shared preferences on each call.
    val kpa = getPressure ()
    // Works on a new ValueUnit, so uv itself is not modified.
    val result = ValueUnit (uv.value, uv.unit)

    var value = 0.0
    try {
        value = uv.value?.toDouble () ?: 0.0
    } catch (e: Exception) {
    }

    when {
    // Each branch pairs a source unit, lowercased with Locale.ROOT, with one target; a null unit
    // matches none. Every branch labels the result with the target's label. With target BAR, this
    // branch turns 250 into 2.5.
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.BAR -> {
        result.value = formatValue (kpaToBar (value))
        result.unit = getPressureLabel (kpa)
    }
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.BAR -> {
        // 30 becomes about 2.068.
        result.value = formatValue (psiToBar (value))
        result.unit = getPressureLabel (kpa)
    }
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.PSI -> {
        // 250 becomes about 36.26.
        result.value = formatValue (kpaToPsi (value))
        result.unit = getPressureLabel (kpa)
    }
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.PSI -> {
        // 2.5 / 0.0689475729 ≈ 36.26.
        result.value = formatValue (barToPsi (value))
        result.unit = getPressureLabel (kpa)
    }
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.KPA -> {
        // 36.26 / 0.1450377377 ≈ 250.0.
        result.value = formatValue (psiToKpa (value))
        result.unit = getPressureLabel (kpa)
    }
    uv.unit?.lowercase(Locale.ROOT).equals (DSADF.dsadg("", "")) && kpa == UnitSystem.Pressure.KPA -> {
        // 2.5 / 0.01 = 250.
        result.value = formatValue (barToKpa (value))
        result.unit = getPressureLabel (kpa)
    }
    else -> {
        // A unit already in the target, or not recognised, is only reformatted with formatValue's
        // default pattern and given the target label.
        result.value = formatValue (value)
        result.unit = getPressureLabel (kpa)
    }
    }

    return result
}

/**
 * Normalizes value based on the current measurement system.
 *
 * @param value the value to normalize.
 * @return the normalized value.
 */
fun toVolumeForSystem(value: Double): Double {
    // Reads the unit system on every call; with IMPERIAL, 10 becomes 2.6417, otherwise the value
    // is returned unchanged.
    return if (getSystem () == UnitSystem.System.IMPERIAL) value * 0.26417 else
        value
}

/**
 * Normalizes value based on the current measurement system.
 *
 * @param value the value to normalize.
 * @return the normalized value.
 */
fun toFuelEconomyForSystem(value: Double): Double {
    // With IMPERIAL, 10 becomes 23.5215; otherwise unchanged.
    return if (getSystem () == UnitSystem.System.IMPERIAL) value * 2.35215 else
        value
}

/**
 * Normalizes value based on the current measurement system.
 *
 * @param value the value to normalize.
 * @return the normalized value.
 */
fun toDistanceForSystem(value: Double): Double {
    // With IMPERIAL, 100 becomes 62.1371.
    return if (getSystem () == UnitSystem.System.IMPERIAL) kmToMiles (value) else value
}

/**
 * Returns the label for the given pressure unit.
 */
fun getPressureLabel(kpa: UnitSystem.Pressure): String {
    // The when has no else, so a new Pressure constant needs a branch here before the code
    // compiles; labels come from lookupString.
    return when (kpa) {
    UnitSystem.Pressure.KPA -> lookupString (DSADF.dsadg("", ""))
    UnitSystem.Pressure.BAR -> lookupString (DSADF.dsadg("", ""))
    UnitSystem.Pressure.PSI -> lookupString (DSADF.dsadg("", ""))
    }
}

/**
 * Converts the received [value] with the [format].
 *
 * @param value a value to convert.
 * @param format a double format.
 *
 * @return a formatted value.
 */

fun formatValue(value: Double, format: String = DSADF.dsadg("", "")): String {

    // English symbols fix the dot as decimal separator and the comma for grouping regardless of
    // device locale, which parseUnitValue relies on when it reads the text back.
    val symbols = DecimalFormatSymbols (Locale.ENGLISH)

    return DecimalFormat (format, symbols).apply {
        // HALF_DOWN alone rounds an exact half down; the offset lifts it past the half. With
        // pattern "0.0", 2.25 becomes 2.2500005 and prints "2.3", where 2.25 alone would print
        // "2.2".
        roundingMode = RoundingMode.HALF_DOWN
    }.format (value + 0.0000005) // +0.0000005 for half up rounding
}

/**
 * Get the unit system by the passed string value.
 *
 * @param unit a unit of measure.
 *
 * @return an unit system.
 */
fun parseSystem(unit: String): UnitSystem.System {

    // A blank unit falls back to the user's current system.
    if (unit.isBlank ()) {
        return getSystem ()
    }

    // Matching uses the uppercased text, but the valueOf fallback uses the text as given and
    // throws IllegalArgumentException when it names no System constant exactly.
    return when (unit.uppercase(Locale.ROOT)) {
    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> UnitSystem.System.METRIC

    DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT), DSADF.dsadg("", "").uppercase(Locale.ROOT) -> UnitSystem.System.IMPERIAL

    else -> UnitSystem.System.valueOf (unit)
    }
}

/**
 * Returns the current unit system.
 */
fun getSystem(): UnitSystem.System {
    val preference = FcaApplication.getRepository ().getUnitPreference ()
    // With no stored preference, a default UnitPreference with a fixed key is used instead.
    val key = (preference ?: UnitPreference (DSADF.dsadg("", ""), arrayListOf<String> (), null)).key

    // Only a key equal, ignoring case, to the one constant gives METRIC; every other key,
    // including unknown ones, gives IMPERIAL.
    return when (key.equals (DSADF.dsadg("", ""), true)) {
    true -> UnitSystem.System.METRIC
    else -> UnitSystem.System.IMPERIAL
    }
}

/**
 * Returns the air pressure unit stored in the preferences.
 */
fun getPressure(): UnitSystem.Pressure {
    val unit = preferences.getString (DSADF.dsadg("", ""), DSADF.dsadg("", ""))

    if (!unit.isNullOrBlank ()) {
        // Three stored strings map to their units; any other non-blank value falls back to BAR.
        return when (unit) {
        DSADF.dsadg("", "")      -> UnitSystem.Pressure.BAR
        DSADF.dsadg("", "") -> UnitSystem.Pressure.KPA
        DSADF.dsadg("", "")      -> UnitSystem.Pressure.PSI
        else           -> UnitSystem.Pressure.BAR
        }
    }

    // When nothing non-blank is stored, the result comes from comparing two fixed strings, so it
    // is the same on every call.
    val newUnit = DSADF.dsadg("", "")

    return when (newUnit) {
    DSADF.dsadg("", "")  -> UnitSystem.Pressure.BAR
    else           -> UnitSystem.Pressure.PSI
    }
}

/**
 * Resets the air pressure value.
 */
public fun clearPressurePreference() {
    // Writes a fixed value into preferences through PreferenceHelper.
    PreferenceHelper.putValue (preferences, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
}

/**
 * Normalize the unit name.
 */
fun normalizeUnitName(unitName: String?): String? {
    // Only the first constant is uppercased with the resolved locale; the other three are compared
    // as written. A null or unmatched name is returned unchanged.
    val locale = resolveLocale (DSADF.dsadg("", ""))

    return when (unitName?.uppercase(locale)) {
    DSADF.dsadg("", "").uppercase(locale)    -> DSADF.dsadg("", "")
    DSADF.dsadg("", "")    -> DSADF.dsadg("", "")
    DSADF.dsadg("", "")    -> DSADF.dsadg("", "")
    DSADF.dsadg("", "")    -> DSADF.dsadg("", "")
    else        -> unitName
    }
}

internal fun fahrenheitToCelsius(value: Int): Double = (((value - 32) * 5) / 9).toDouble()

internal fun kmToMiles(value: Double): Double = value * MILES_PER_KM

/**
 * 2 becomes 7.57082; litersToGallons divides by the same factor, so the two invert each other.
 */
internal fun gallonsToLiters(value: Double): Double = value * 3.78541

internal fun litersToGallons(value: Double): Double = value / 3.78541

/**
 * toInt drops the fraction: 36.6 gives 97.88, returned as 97.
 */
internal fun celsiusToFahrenheit(value: Double): Int = ((value * 9 / 5) + 32).toInt()

internal fun milesToKm(value: Double): Double = value / MILES_PER_KM

internal fun metersToFeet(value: Double): Double = value * FEET_PER_METER

internal fun feetToMeters(value: Double): Double = value / FEET_PER_METER

/**
 * 1500 becomes 1.5.
 */
internal fun metersToKm(value: Double): Double = value / 1000.0

/**
 * 10560 becomes 2.0.
 */
internal fun feetToMiles(value: Double): Double = value / 5280.0

internal fun kpaToBar(value: Double): Double = value * BAR_PER_KPA

internal fun barToKpa(value: Double): Double = value / BAR_PER_KPA

internal fun kpaToPsi(value: Double): Double = value * PSI_PER_KPA

internal fun psiToKpa(value: Double): Double = value / PSI_PER_KPA

internal fun barToPsi(value: Double): Double = value / BAR_PER_PSI

internal fun psiToBar(value: Double): Double = value * BAR_PER_PSI

/** The same functions as members of UnitConverter, the form most callers use. */
object UnitConverter {
    /**
     * The package-qualified calls reach the top-level functions; unqualified, each call would
     * resolve to the member itself and recurse.
     */
    fun parseNumber(
        number: String,
        format: String = DSADF.dsadg("", ""),
        symbols: DecimalFormatSymbols? = null
    ): Double? = app.util.parseNumber(number, format, symbols)

    /**
     * Passes every argument through positionally, in the same order as the top-level parameters.
     */
    fun convertUnit(
        value: Double?,
        unit: String?,
        distance: Boolean? = null,
        fuelConsumption: Boolean? = null,
        airPressure: Boolean? = null,
        fuelCapacity: Boolean? = null,
        defRange: Boolean? = null,
        temperature: Boolean = false,
        format: String = DSADF.dsadg("", ""),
        system: UnitSystem.System? = null
    ): ValueUnit? = app.util.convertUnit(value, unit, distance, fuelConsumption, airPressure, fuelCapacity, defRange, temperature, format, system)

    /** The distance [value] in [unit] converted to the user's unit system, its number written for the language tag [locale]. */
    fun toValueUnit(value: Double, unit: String?, locale: String = DSADF.dsadg("", "")): ValueUnit? =
        app.util.convertUnit(value, unit, distance = true, fuelConsumption = false)?.also { converted ->
            converted.value = converted.value?.toDoubleOrNull()?.let { java.text.NumberFormat.getInstance(Locale.forLanguageTag(locale)).format(it) } ?: converted.value
        }

    /** The number [value] as [toValueUnit] writes it for the language tag [locale]; null when it is none. */
    fun parseDecimal(value: String, locale: String = DSADF.dsadg("", "")): Double? =
        runCatching { java.text.NumberFormat.getInstance(Locale.forLanguageTag(locale)).parse(value)?.toDouble() }.getOrNull()

    /** The converted distance, whose unit carries [suffixTag] after it (the range card tells its energy source so). */
    fun convertUnit(
        value: Double?,
        unit: String?,
        distance: Boolean?,
        fuelConsumption: Boolean?,
        suffixTag: String
    ): ValueUnit? = app.util.convertUnit(value, unit, distance, fuelConsumption)?.also { it.unit = it.unit + suffixTag }

    fun normalizePressure(uv: ValueUnit): ValueUnit? = app.util.normalizePressure(uv)

    fun toVolumeForSystem(value: Double): Double = app.util.toVolumeForSystem(value)

    fun toFuelEconomyForSystem(value: Double): Double = app.util.toFuelEconomyForSystem(value)

    fun toDistanceForSystem(value: Double): Double = app.util.toDistanceForSystem(value)

    fun formatValue(value: Double, format: String = DSADF.dsadg("", "")): String = app.util.formatValue(value, format)

    /** The distance [value] in [unit] in the user's unit system, its number written with [pattern]. */
    fun formatValue(value: Double, unit: String?, pattern: String): ValueUnit? =
        app.util.convertUnit(value, unit, distance = true, format = pattern)

    /**
     * Each call reads the repository preference again; nothing is cached.
     */
    fun getSystem(): UnitSystem.System = app.util.getSystem()

    fun normalizeUnitName(unitName: String?): String? = app.util.normalizeUnitName(unitName)

    /** The unit system the user chose (or the one of the app's locale). */
    @get:JvmName("systemValue")
    val system: UnitSystem.System get() = app.util.getSystem()

    fun getCurrentSystem(): UnitSystem.System = app.util.getSystem()

    fun currentSystem(): UnitSystem.System = app.util.getSystem()

    /**
     * Reads shared preferences on every access.
     */
    val pressure: UnitSystem.Pressure get() = app.util.getPressure()

    fun kmToMiles(value: Double): Double = app.util.kmToMiles(value)

    fun metersToKm(value: Double): Double = app.util.metersToKm(value)

    fun gallonsToLiters(value: Double): Double = app.util.gallonsToLiters(value)

    fun litersToGallons(value: Double): Double = app.util.litersToGallons(value)

    fun celsiusToFahrenheit(value: Double): Int = app.util.celsiusToFahrenheit(value)

    fun fahrenheitToCelsius(value: Int): Double = app.util.fahrenheitToCelsius(value)
}

/** The extension forms of [parseNumber] and [parseInteger] on the text. */
@JvmName("parseNumberOf")
fun String.parseNumber(format: String = DSADF.dsadg("", ""), symbols: DecimalFormatSymbols? = null): Double? =
    parseNumber(this, format, symbols)

/**
 * The JvmName gives this extension its own JVM name, since with its receiver its JVM signature
 * matches the top-level parseInteger; the three-argument call inside resolves to that top-level
 * function, not to this extension.
 */
@JvmName("parseIntegerOf")
fun String.parseInteger(format: String = DSADF.dsadg("", ""), symbols: DecimalFormatSymbols? = null): Int? =
    parseInteger(this, format, symbols)
