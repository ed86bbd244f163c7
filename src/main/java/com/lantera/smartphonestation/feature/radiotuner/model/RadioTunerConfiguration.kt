package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The tuner configuration the app keeps between runs: the band last tuned to, null before any.
 */
data class RadioTunerConfiguration(
    val lastTunedBand: RadioTunerBand?,
)
