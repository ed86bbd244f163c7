package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * A listening session of [radioTunerStation]: [playingTimeMillis] holds its start time while it
 * runs, and the time listened once it is stopped.
 */
data class RadioTunerPlayingTimeState(
    val radioTunerStation: RadioTunerStation,
    val playingTimeMillis: Long,
)
