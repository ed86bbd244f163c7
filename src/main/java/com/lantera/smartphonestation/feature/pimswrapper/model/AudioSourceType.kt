package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Type of a head unit audio source: the three tuner bands or the Bluetooth audio source.
 */
enum class AudioSourceType { TUNER_AM, TUNER_FM, TUNER_DAB, BLUETOOTH }
