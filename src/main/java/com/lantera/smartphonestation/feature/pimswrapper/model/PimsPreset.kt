package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * A radio preset as PIMS stores it: a station in a preset slot of its band.
 */
data class PimsPreset(
    val sid: Long?,
    val band: PimsBand,
    val name: String,
    val preset: Int,
    val frequency: Int,
    val channel: String?,
    val serviceCount: Int?,
    val serviceIndex: Int?,
)

/** The station this preset plays; a preset carries no label or priority. */
fun PimsPreset.toPimsStation(): PimsStation = PimsStation(
    sid = sid,
    channel = channel,
    frequency = frequency,
    preset = preset,
    name = name,
    label = "",
    serviceCount = serviceCount,
    serviceIndex = serviceIndex,
    priority = 0,
    band = band,
)
