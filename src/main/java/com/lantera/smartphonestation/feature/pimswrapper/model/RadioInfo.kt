package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * What the tuner plays: the station, its band and frequency, and the presets.
 */
data class RadioInfo(
    val station: PimsStation,
    val band: PimsBand,
    val frequency: Int,
    val presets: List<PimsPreset>,
)
