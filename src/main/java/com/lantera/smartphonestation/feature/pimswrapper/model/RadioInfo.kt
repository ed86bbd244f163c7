package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * What the tuner plays: the station, its band and frequency, the presets and, when the head unit
 * gives it, the reception quality from 1 (weakest) up.
 */
data class RadioInfo(
    val station: PimsStation,
    val band: PimsBand,
    val frequency: Int,
    val presets: List<PimsPreset>,
    val signalQuality: Int? = null,
) {
    /** The station's channel name; empty or null while the head unit hasn't sent it. */
    val chn: String?
        get() = station.channel
}
