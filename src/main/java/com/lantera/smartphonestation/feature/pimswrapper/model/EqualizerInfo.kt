package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Equalizer levels of the car speakers.
 */
data class EqualizerInfo(val treble: Int, val mid: Int, val bass: Int)
