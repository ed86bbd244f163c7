package com.lantera.smartphonestation.feature.radiotuner.repository

import android.os.ServiceSpecificException
import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerSettings
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.SignalStrength
import com.lantera.smartphonestation.feature.radiotuner.model.toPimsBand
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class RadioTunerRepository @Inject constructor(
    private val pimsRepository: IPimsRepository,
    @JvmField val defaultDispatcher: CoroutineDispatcher,
    @JvmField val radioTunerPresetsCacheFlow: SuspendCache<List<RadioTunerStation>>,
    @JvmField val radioTunerSettingsCacheFlow: SuspendCache<RadioSettings>,
    @JvmField val radioTunerAudioSourceCacheFlow: SuspendCache<List<AudioSource>>,
) : IRadioTunerRepository {

    suspend fun savePreset(presetStations: List<RadioTunerStation>, presets: List<RadioTunerStation>) {
        var savedPresets = presetStations
        // Presets are saved one at a time. getOrThrow stops the loop at the first failure, so the
        // cache then holds only the presets saved before it.
        presets.forEach { presetToSave ->
            pimsRepository.savePreset(
                stationSid = presetToSave.sid,
                band = presetToSave.band.toPimsBand(),
                stationName = presetToSave.name.orEmpty(),
                preset = presetToSave.preset,
                frequency = presetToSave.frequency,
                channelName = presetToSave.channelName?.takeIf { it.isNotBlank() },
                serviceIndex = presetToSave.serviceIndex,
                serviceCount = presetToSave.serviceCount,
            ).getOrThrow()

            savedPresets = savedPresets.plus(presetToSave)
            // The sorted list is pushed to the cache after every save, not once at the end.
            radioTunerPresetsCacheFlow.tryEmit(savedPresets.sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR))
        }
    }

    suspend fun removePreset(presetStations: List<RadioTunerStation>, presets: List<RadioTunerStation>) {
        var remainingPresets = presetStations
        presets.forEach { presetToRemove ->
            pimsRepository.removePreset(preset = presetToRemove.preset, band = presetToRemove.band.toPimsBand())
                .getOrThrow()

            // A preset is identified by its slot and band together, so the same slot on another
            // band is kept.
            remainingPresets = remainingPresets.filterNot {
                presetToRemove.preset == it.preset && presetToRemove.band == it.band
            }
            radioTunerPresetsCacheFlow.tryEmit(remainingPresets.sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR))
        }
    }

    fun findFirstAvailablePresetIndexForBand(
        presets: List<RadioTunerStation>,
        band: RadioTunerBand,
    ): Int {
        // Slots 0 to 11 give twelve presets per band. Shuffling means any free slot may be
        // returned, not the lowest, and the result is the empty set's null once all twelve are
        // taken.
        return (0..11).shuffled().toMutableSet().apply {
            presets.forEach {
                // -1 marks a station without a preset slot
                if (it.band == band && it.preset != -1) {
                    remove(it.preset)
                }
            }
        }.firstOrNull()
            ?: throw PresetLimitExceededException(
                when (band) {
                    RadioTunerBand.FM -> "RT_07"
                    RadioTunerBand.AM -> "RT_08"
                    RadioTunerBand.DAB -> "RT_09"
                }
            )
    }

    suspend fun findMatchingStation(station: RadioTunerStation): RadioTunerStation? {
        // FM maps to DAB, and both AM and DAB map to FM.
        val nonDabBand = if (station.band == RadioTunerBand.FM) RadioTunerBand.DAB else RadioTunerBand.FM
        // A station without a sid cannot be matched, so the result is null.
        val desiredStationSid = station.sid ?: return null
        // Only the first emission of the station list is searched.
        val nonDabStations = getRadioTunerStationsWithPresets(nonDabBand).first()

        return nonDabStations.firstOrNull { nonDabStation ->
            desiredStationSid == nonDabStation.sid
        }
    }

    override val radioTunerSettingsFlow: Flow<RadioTunerSettings>
        get() = radioTunerSettingsCacheFlow.map {
            RadioTunerSettings(
                alternativeFrequency = it.alternativeFrequency,
                trafficAnnouncements = it.trafficAnnouncements,
                sourceHandover = it.sourceHandover,
                serviceAnnouncements = it.serviceAnnouncements
            )
        }

    override suspend fun setRadioTunerSettings(settings: RadioTunerSettings) {
        withContext(defaultDispatcher) {
            val radioTunerCurrentSettings = radioTunerSettingsCacheFlow.first()

            // Fields not covered by RadioTunerSettings keep their cached values.
            radioTunerCurrentSettings.copy(
                alternativeFrequency = settings.alternativeFrequency,
                trafficAnnouncements = settings.trafficAnnouncements,
                sourceHandover = settings.sourceHandover,
                serviceAnnouncements = settings.serviceAnnouncements
            ).apply {
                // The cache is updated only after PIMS accepts the settings.
                pimsRepository.setRadioSettings(this).getOrThrow()
                radioTunerSettingsCacheFlow.tryEmit(this)
            }
        }
    }

    @ExperimentalCoroutinesApi
    fun internal_getCurrentStationFlow(): Flow<Pair<RadioInfo, BandSwitch>> =
        radioTunerAudioSourceCacheFlow.catch {
            // Only a PIMS timeout is turned into the radio exception; every other error is
            // rethrown unchanged.
            if (it is PimsRemoteException && it.cause is ServiceSpecificException) {
                val serviceSpecificException = it.cause as ServiceSpecificException
                val isPimsExceptionStatusTimeout =
                    IPims.Status.TIMEOUT == serviceSpecificException.errorCode
                if (isPimsExceptionStatusTimeout) {
                    // throw error code RC_1 error to trigger the "could not connect" flow
                    throw radioException()
                }
            }
            throw it
        }.mapLatest { audioSources ->
            audioSources.mapNotNull {
                it as? RadioAudioSource
            }.map { audioSource ->
                audioSource.getLastPowSourceFm() to audioSource.getLastPowSourceDab()
            }.mapNotNull { fmBandSource ->
                fmBandSource.first from BandSwitch.FM_BAND_SWITCH
                    ?: fmBandSource.second from BandSwitch.DAB_BAND_SWITCH

            }.first()
        }.flatMapLatest {
            flow {
                emit(it)
                if (it.first.chn.isNullOrEmpty()) { // if chn is not valid
                    delay(1500)
                    // If the first emission has no channel name, wait 1.5 s, ask for a radio
                    // update, then wait a further 5 s before checking again.
                    pimsRepository.sendPimsMessage(IPimsMessage.EVENT_RDO_UPDATE, -1)
                    // wait before resetting the band (if by any means the daemon didnt send an update metadata event)
                    delay(5000)

                    if (it.first.chn.isNullOrEmpty()) {
                        // The band is reset and the default state is emitted before the exception,
                        // so collectors see the default state first and then the error.
                        pimsRepository.resetCurrentBand()
                        emit(radioSourceDefaultState)
                        throw PimsUnavailableStationDataException()
                    } else {
                        emit(it)
                    }
                } else {
                    emit(it)
                }
            }
        }

    @ExperimentalCoroutinesApi
    override fun getCurrentStationFlow(): Flow<RadioTunerStation> =
        internal_getCurrentStationFlow().mapLatest {
            RadioTunerStation.fromInfo(it)
        }.mapLatest {
            // The station is joined with the preset cache so that it carries its preset slot if it
            // has one.
            StationsWithPresetsMapFlow(
                flowOf(listOf(it)), radioTunerPresetsCacheFlow
            ).first().first()
        }.distinctUntilChanged()

    override fun getCurrentProgramNameFlow(): Flow<String> =
        pimsRepository.programNameFlow.map { it }

    override fun getSignalStrengthFlow(): Flow<SignalStrength> =
        pimsRepository.getCurrentStationInfoFlow().map { SignalStrength.fromRadioInfo(it) }.distinctUntilChanged()

    override val volumeFlow: Flow<Int> get() = pimsRepository.volumeFlow

    override suspend fun setVolume(value: Int) {
        withContext(defaultDispatcher) {
            pimsRepository.setVolume(value).getOrThrow()
        }
    }
}
