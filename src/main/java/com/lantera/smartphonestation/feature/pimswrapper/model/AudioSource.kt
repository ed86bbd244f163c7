package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * An audio source of the head unit, as PIMS lists it. A source known only by its id has no type.
 */
data class AudioSource(
    val id: Int,
    val type: AudioSourceType? = null,
    val activeSourceList: List<Int>? = null,
    val isAudioVolumeLocked: Boolean? = null,
)

/** True for the AM, FM and DAB tuner sources. */
val AudioSource.isTunerSource: Boolean
    get() = type == AudioSourceType.TUNER_AM || type == AudioSourceType.TUNER_FM || type == AudioSourceType.TUNER_DAB

/** True for the Bluetooth audio source. */
val AudioSource.isBluetoothSource: Boolean
    get() = type == AudioSourceType.BLUETOOTH
