package com.lantera.smartphonestation.feature.radiotuner.repository

import app.data.repository.PimsError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import com.zaldetra.global.myuconnect.data.PimsCommandType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Size of the component the stations are listed in.
 */
enum class ComponentSize { L }

/** This station as a tuner station for a list of [size]. */
@Suppress("UNUSED_PARAMETER")
fun PimsStation.toFactory(size: ComponentSize): RadioTunerStation = toRadioTunerStation(this)

/** This preset as a tuner station for a list of [size]. */
@Suppress("UNUSED_PARAMETER")
fun PimsPreset.toFactory(size: ComponentSize): RadioTunerStation = toRadioTunerStation(this)

/** The stations of [band], or all of them when [band] is null. */
fun List<RadioTunerStation>.filterFromRadioTunerBand(band: RadioTunerBand?): List<RadioTunerStation> =
    if (band == null) this else filter { it.band == band }

/** The ranges keyed by the band whose name matches, whatever its case; other names are dropped. */
fun Map<String, RadioFrequencyInfo>.toBandsMap(): Map<RadioTunerBand, RadioFrequencyInfo> =
    entries.mapNotNull { (bandName, info) ->
        RadioTunerBand.entries.firstOrNull { it.name.equals(bandName, ignoreCase = true) }?.let { it to info }
    }.toMap()

/** The bands that have ranges, in band order. */
fun Map<String, RadioFrequencyInfo>.toAvailableBandsList(): List<RadioTunerBand> =
    toBandsMap().keys.sortedBy { it.ordinal }

/**
 * The stations of [stationsFlow], each carrying the preset slot of the equal station in
 * [presetsFlow] when there is one.
 */
@Suppress("FunctionName")
fun StationsWithPresetsMapFlow(
    stationsFlow: Flow<List<RadioTunerStation>>,
    presetsFlow: Flow<List<RadioTunerStation>>,
): Flow<List<RadioTunerStation>> =
    combine(stationsFlow, presetsFlow) { stations, presets ->
        stations.map { station ->
            presets.firstOrNull { it.isLooseEqual(station) }?.let { station.copy(preset = it.preset) } ?: station
        }
    }

/** This station info given from [bandSwitch], or null when there is none. */
infix fun RadioInfo?.from(bandSwitch: BandSwitch): Pair<RadioInfo, BandSwitch>? = this?.let { it to bandSwitch }

/** The head unit didn't answer in time: the radio can't be reached (error RC_1). */
fun radioException(): PimsException =
    PimsException("radio", PimsCommandType.GET, emptyMap(), PimsError(code = 1, label = "RC_1"))

/** The head unit gives no data for the current station. */
class PimsUnavailableStationDataException : Exception("No data for the current station")
