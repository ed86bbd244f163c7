package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The tuner as the head unit's audio source shows it: [band] is the band it plays, or last played
 * when another source is on, and [isTuner] tells whether the tuner is the current source.
 */
data class RadioTunerState(
    val band: RadioTunerBand,
    val isTuner: Boolean,
) {
    val isTunerSource: Boolean
        get() = isTuner

    /** The band playing now, null while another source is on. */
    val currentBvaBand: RadioTunerBand?
        get() = band.takeIf { isTuner }
}
