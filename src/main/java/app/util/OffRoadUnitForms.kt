package app.util

import com.google.android.gms.maps.model.LatLng
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

// The forms in which the off-road screens convert distances and decode trail lines.

/** A trip's distance [meters] in kilometres, the unit the off-road screens convert from. */
fun convertDistance(meters: Double): Double = metersToKm(meters)

@JvmName("metersToKmOf")
fun Double.metersToKm(): Double = metersToKm(this)

/** [decodePolylinePair] in the receiver form: the normalized line and its points. */
@JvmName("decodePolylinePairOf")
fun String.decodePolylinePair(): Pair<String, List<LatLng>> = decodePolylinePair(this)

/**
 * The distance [value] in [unit] converted to the user's unit system, its number written with [decimalFormat]
 * (a whole number where [roundOff] is set); the unit is kept where [addUnit] is set. Null for a missing value.
 */
fun convertUnit(value: Double?, unit: String?, addUnit: Boolean, roundOff: Boolean, decimalFormat: String): ValueUnit? {
    if (value == null) return null
    val converted = convertUnit(value, unit, distance = true, format = if (roundOff) "0" else decimalFormat) ?: return null
    return if (addUnit) converted else converted.copy(unit = null)
}
