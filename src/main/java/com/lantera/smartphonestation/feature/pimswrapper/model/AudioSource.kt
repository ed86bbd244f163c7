package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * An audio source of the head unit, as PIMS lists it. A source known only by its id has no type.
 * A tuner source may carry what it last played on FM and on DAB.
 */
data class AudioSource(
    val id: Int,
    val type: AudioSourceType? = null,
    val activeSourceList: List<Int>? = null,
    val isAudioVolumeLocked: Boolean? = null,
    private val lastPowSourceFm: RadioInfo? = null,
    private val lastPowSourceDab: RadioInfo? = null,
) : RadioAudioSource {
    override fun getLastPowSourceFm(): RadioInfo? = lastPowSourceFm

    override fun getLastPowSourceDab(): RadioInfo? = lastPowSourceDab
}

/**
 * The radio's side of an audio source: what the tuner last played on FM and on DAB, null when
 * nothing.
 */
interface RadioAudioSource {
    fun getLastPowSourceFm(): RadioInfo?

    fun getLastPowSourceDab(): RadioInfo?
}

/** True for the AM, FM and DAB tuner sources. */
val AudioSource.isTunerSource: Boolean
    get() = type == AudioSourceType.TUNER_AM || type == AudioSourceType.TUNER_FM || type == AudioSourceType.TUNER_DAB

/** True for the Bluetooth audio source. */
val AudioSource.isBluetoothSource: Boolean
    get() = type == AudioSourceType.BLUETOOTH
