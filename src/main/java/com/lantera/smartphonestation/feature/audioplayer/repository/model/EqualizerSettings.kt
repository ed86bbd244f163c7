package com.lantera.smartphonestation.feature.audioplayer.repository.model

/**
 * The audio player's equalizer settings, as its preferences store them: the gain of each band in
 * millibels, lowest band first. The default, with no band set, is the flat setting.
 */
data class EqualizerSettings(
    val bandLevels: List<Int> = emptyList(),
)
