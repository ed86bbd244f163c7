/*
 * Converts values between two stepped scales, large 60 to 84 by 1 and small 16 to 28 by 0.5. Each
 * scale has 25 entries, so index i on one maps to index i on the other. A value not on the grid
 * goes through UnitConverter's Fahrenheit/Celsius formula. It is then snapped to the nearest entry
 * with AppUtils.nearestDouble.
 */
package app.util

import com.zaldetra.global.myuconnect.model.utils.Measure
import com.xtn.seapsdk.DSADF

object UnitConverter2 {
    const val largeMin = 60.0
    const val largeMax = 84.0
    const val largeStep = 1.0

    const val smallMin = 16.0
    const val smallMax = 28.0
    const val smallStep = 0.5

    /**
     * The midpoints share index 12: 60+12 = 72 and 16+12*0.5 = 22.
     */
    const val largeMid = 72.0
    const val smallMid = 22.0

    val largeRange = buildRange(largeMin, largeMax, largeStep)
    val smallRange = buildRange(smallMin, smallMax, smallStep)

    fun buildRange(min: Double, max: Double, step: Double): Array<Double> {
        var array = arrayOf<Double>()
        var current = min
        while (current <= max) {
            array += current
            current += step
        }
        return array
    }

    fun largeToSmall(value: Double): Double {
        // indexOf uses exact Double equality, so 72.0 hits index 12 and returns 22.0, while 72.5
        // misses and takes the formula path.
        val idx = largeRange.indexOf(value)
        if (idx != -1 && idx < smallRange.size) return smallRange[idx]
        // toInt truncates first, so 70.9 is converted as 70.
        val c = UnitConverter.fahrenheitToCelsius(value.toInt()).toDouble()
        return interpolate(c, true)
    }

    fun smallToLarge(value: Double): Double {
        val idx = smallRange.indexOf(value)
        if (idx != -1 && idx < largeRange.size) return largeRange[idx]
        val f = UnitConverter.celsiusToFahrenheit(value)
        return interpolate(f.toDouble(), false)
    }

    fun convert(data: Measure?, isMetric: Boolean): Double? {
        val rawValue = data?.value?.toDouble() ?: return null
        val unit = data.unit ?: return null
        return when {
            !isMetric && unit == DSADF.dsadg("", "") -> smallToLarge(rawValue)
            isMetric && unit == DSADF.dsadg("", "") -> largeToSmall(rawValue)
            else -> interpolate(rawValue, isMetric)
        }
    }

    fun convertValue(data: Double, unit: String, isMetric: Boolean): Double {
        return when {
            !isMetric && unit == DSADF.dsadg("", "") -> largeToSmall(data)
            isMetric && unit == DSADF.dsadg("", "") -> smallToLarge(data)
            else -> interpolate(data, unit == DSADF.dsadg("", ""))
        }
    }

    fun interpolate(value: Double, isMetric: Boolean): Double {
        val range = if (isMetric) smallRange else largeRange
        return AppUtils.nearestDouble(range, value)
    }
}
