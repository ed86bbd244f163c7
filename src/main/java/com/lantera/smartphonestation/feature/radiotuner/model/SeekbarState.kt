package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo

/**
 * What the all-stations tab shows under the station: the frequency bar on AM and FM, the service
 * counter on DAB.
 */
sealed interface SeekbarState

/**
 * The frequency bar of an AM or FM station: [frequency] (kHz) is the one the bar centers and
 * highlights within [range].
 */
data class TunerSeekbarState(
    val band: RadioTunerBand,
    val frequency: Int,
    val range: TunerSeekbarRange,
) : SeekbarState

/**
 * The DAB service counter: the zero-based [serviceIndex] of the station in its ensemble of
 * [serviceCount] services, and the ensemble's [channelName].
 */
data class TunerDABSeekbarState(
    val serviceIndex: Int?,
    val serviceCount: Int?,
    val channelName: String?,
) : SeekbarState

/**
 * The frequencies (kHz) the bar lays out, [step] apart; a negative entry is a spacer between two
 * of the band's ranges.
 */
data class TunerSeekbarRange(
    val step: Int,
    val frequencies: List<Int>,
) {
    companion object {
        const val SPACER = -1

        /** The tuning step of a band: 100 kHz on FM, 9 kHz on AM, none on DAB. */
        fun stepOf(band: RadioTunerBand): Int = when (band) {
            RadioTunerBand.FM -> 100
            RadioTunerBand.AM -> 9
            RadioTunerBand.DAB -> 0
        }

        /**
         * Each multiple of [step] from the lower to the upper bound of each [min, max] range of
         * [info] (the frequencies the bar rounds to), the ranges in ascending order with a spacer
         * between two; null without a step or a range.
         */
        fun from(info: RadioFrequencyInfo, step: Int): TunerSeekbarRange? {
            if (step <= 0) return null
            val ranges = info.ranges.filter { it.size >= 2 && it[0] <= it[1] }.sortedBy { it[0] }
            if (ranges.isEmpty()) return null
            val frequencies = mutableListOf<Int>()
            ranges.forEachIndexed { index, range ->
                if (index > 0) frequencies.add(SPACER)
                val first = (range[0] + step - 1) / step * step
                frequencies.addAll(first..range[1] step step)
            }
            return TunerSeekbarRange(step, frequencies)
        }
    }
}
