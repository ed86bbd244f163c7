package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo

/**
 * A tuner station as the radio tuner shows it. [preset] is its preset slot, -1 when it is no
 * favorite. DAB stations are told apart by [sid], the others by [frequency].
 */
data class RadioTunerStation(
    val sid: Long?,
    val band: RadioTunerBand,
    val name: String?,
    val preset: Int,
    val frequency: Int,
    val channelName: String?,
    val serviceIndex: Int?,
    val serviceCount: Int?,
) {
    /** Identity of the station within its band, whatever its preset slot. */
    val key: String
        get() = if (band == RadioTunerBand.DAB) "$band:sid:$sid" else "$band:frequency:$frequency"

    /** A DAB station without a sid can't be tuned to. */
    val isDabStationWithoutSid: Boolean
        get() = band == RadioTunerBand.DAB && sid == null

    /** The same station, whether or not either one holds a preset slot. */
    fun isLooseEqual(other: RadioTunerStation): Boolean = key == other.key

    companion object {
        /** The station the tuner plays, on the band and frequency the head unit gives with it. */
        fun fromInfo(info: Pair<RadioInfo, BandSwitch>): RadioTunerStation =
            toRadioTunerStation(info.first.station).copy(
                band = info.first.band.toRadioTunerBand(),
                frequency = info.first.frequency,
            )
    }
}

fun toRadioTunerStation(station: PimsStation): RadioTunerStation = RadioTunerStation(
    sid = station.sid,
    band = station.band.toRadioTunerBand(),
    name = station.name,
    preset = station.preset,
    frequency = station.frequency,
    channelName = station.channel,
    serviceIndex = station.serviceIndex,
    serviceCount = station.serviceCount,
)

fun toRadioTunerStation(preset: PimsPreset): RadioTunerStation = RadioTunerStation(
    sid = preset.sid,
    band = preset.band.toRadioTunerBand(),
    name = preset.name,
    preset = preset.preset,
    frequency = preset.frequency,
    channelName = preset.channel,
    serviceIndex = preset.serviceIndex,
    serviceCount = preset.serviceCount,
)
