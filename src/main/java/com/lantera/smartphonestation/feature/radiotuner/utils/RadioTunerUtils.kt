package com.lantera.smartphonestation.feature.radiotuner.utils

import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation

/**
 * Tuner frequencies are in kHz: FM 87500 to 108000, AM 531 to 1602.
 */
object RadioTunerUtils {

    /**
     * Stations by band, then DAB ones by name and the others by frequency, then by name.
     */
    val STATION_SORT_COMPARATOR: Comparator<RadioTunerStation> =
        compareBy<RadioTunerStation> { it.band.ordinal }
            .thenBy { if (it.band == RadioTunerBand.DAB) 0 else it.frequency }
            .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name.orEmpty() }

    /**
     * The frequency as shown: AM in kHz, the other bands in MHz with [fractionDigits] digits,
     * e.g. 98500 on FM with 2 digits gives "98.50", or "98.50 MHz" with [showUnits].
     */
    fun frequencyToString(
        frequency: Int,
        band: RadioTunerBand,
        fractionDigits: Int,
        showUnits: Boolean = false,
    ): String {
        val (value, unit) = when (band) {
            RadioTunerBand.AM -> frequency.toString() to "kHz"
            RadioTunerBand.FM,
            RadioTunerBand.DAB,
            -> "%.${fractionDigits}f".format(frequency.getMhz()) to "MHz"
        }
        return if (showUnits) "$value $unit" else value
    }
}

/** This frequency, in kHz, in MHz. */
fun Int.getMhz(): Double = this / 1000.0
