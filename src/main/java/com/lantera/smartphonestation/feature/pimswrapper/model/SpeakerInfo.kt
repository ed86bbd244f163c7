package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Speaker settings of the car: balance and equalizer, each null while unknown.
 */
data class SpeakerInfo(val balance: Int?, val equalizer: EqualizerInfo?)
