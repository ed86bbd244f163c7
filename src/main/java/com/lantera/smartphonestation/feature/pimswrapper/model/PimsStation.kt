package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * A radio station as PIMS reports it. A station without a preset slot has preset -1.
 */
data class PimsStation(
    val sid: Long?,
    val channel: String?,
    val frequency: Int,
    val preset: Int,
    val name: String,
    val label: String,
    val serviceCount: Int?,
    val serviceIndex: Int?,
    val priority: Int,
    val band: PimsBand,
)

/** This station stored in the preset slot [preset]. */
fun PimsStation.toPimsPreset(preset: Int): PimsPreset = PimsPreset(
    sid = sid,
    band = band,
    name = name,
    preset = preset,
    frequency = frequency,
    channel = channel,
    serviceCount = serviceCount,
    serviceIndex = serviceIndex,
)
