package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.extensions.second
import com.lantera.smartphonestation.core.base.extensions.coroutine.runSafely
import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.base.extensions.coroutine.suspendCache
import com.lantera.smartphonestation.core.base.extensions.coroutine.withPrevious
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerBandOrNull
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import java.util.Locale

class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher,
    private val isRadioTunerAvailable: Boolean?
) : IRadioTunerRepository {

    private val radioTunerAudioSourceCacheFlow: SuspendCache<List<AudioSource>> =
        buildRadioTunerAudioSourceCacheFlow()
    private val shouldTriggerStationLost = Channel<Unit>(Channel.RENDEZVOUS)

    fun buildRadioTunerAudioSourceCacheFlow(): SuspendCache<List<AudioSource>> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getAvailableMediaSources().getOrThrow()
        }
    }

    /**
     * Build a cache flow for the tuner bands offered by the available audio sources.
     *
     * No band is available when the radio tuner is known to be unavailable.
     */
    fun buildRadioTunerAvailableTunerBandsCacheFlow(): SuspendCache<List<RadioTunerBand>> {
        return suspendCache(defaultDispatcher) {
            // Only an explicit false disables bands; a null availability still reads the audio
            // sources.
            if (isRadioTunerAvailable == false) return@suspendCache emptyList()
            // This shares the single audio-source cache built at construction, so both caches
            // reuse one fetch.
            radioTunerAudioSourceCacheFlow.getCachedOrFetch()
                .mapNotNull { source -> toRadioTunerBandOrNull(source.type) }
        }
    }

    /**
     * Build a cache flow for the stations list of the last scan, filtered and sorted.
     */
    fun buildRadioTunerStationsCacheFlow(): SuspendCache<List<RadioTunerStation>> {
        return suspendCache(defaultDispatcher) {
            val scannedStations = mutableSetOf<RadioTunerStation>()
            val tunerList = pimsRepository.getLastScanStationList().getOrThrow()
            // Filtering runs before sorting, so which duplicate SID is kept depends on the order
            // of the scan list.
            val filteredList = filterValidStations(tunerList)
                .sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR)
            scannedStations.clear()
            filteredList
        }
    }

    /**
     * Build a cache flow for the presets list, skipping unset presets (index -1).
     */
    fun buildRadioTunerPresetsCacheFlow(): SuspendCache<List<RadioTunerStation>> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getPresets().getOrThrow()
                .mapNotNull { preset ->
                    if (preset.preset == -1) null else toRadioTunerStation(preset)
                }
                .sortedWith(RadioTunerUtils.STATION_SORT_COMPARATOR)
        }
    }

    fun buildRadioTunerSettingsCacheFlow(): SuspendCache<RadioSettings> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getRadioSettings().getOrThrow()
        }
    }

    /**
     * Build a cache flow for the frequency ranges, keyed by the band matching the upper-cased name.
     */
    fun buildRadioTunerFrequencyRangesCacheFlow(): SuspendCache<Map<RadioTunerBand, RadioFrequencyInfo>> {
        return suspendCache(defaultDispatcher) {
            pimsRepository.getRadioFrequencyMap().getOrThrow()
                .mapKeys { (bandName, _) -> RadioTunerBand.valueOf(bandName.uppercase(Locale.ROOT)) }
        }
    }

    /**
     * Check if current band and frequency are in range
     * @param selectedBand the current band to check
     * @param frequencyToCheck the frequency to check
     */
    suspend fun isFrequencyInBandRange(
        selectedBand: RadioTunerBand,
        frequencyToCheck: Int,
    ): Boolean? {
        val radioFrequencyMap = runSafely { getRadioTunerFrequencyRanges() }

        // The result is null when the ranges are unavailable or the band has no entry. Both bounds
        // are inclusive, so with a range of 87500 to 108000, 87500 and 108000 are in range and
        // 108001 is not.
        return radioFrequencyMap
            ?.get(selectedBand)?.ranges
            ?.any { it.first() <= frequencyToCheck && it.second() >= frequencyToCheck}
    }

    /** Detect the tuner event based on the audio source changes. */
    fun detectTunerActivationFlow(): Flow<Unit> {
        return getCurrentAudioSourceFlow()
            .withPrevious()
            .mapNotNull { (previousSource, currentSource) ->
                // Emit only when switching from a non-tuner source to a tuner source.
                Unit.takeIf {
                    // On the first emission previousSource is null, so starting directly on a
                    // tuner source counts as an activation.
                    toRadioTunerBandOrNull(currentSource.type) != null &&
                        previousSource?.let { toRadioTunerBandOrNull(it.type) } == null
                }
            }
    }

    // Map PIMS stations into domain tuner stations.
    // For DAB in particular, we remove stations without SID and deduplicate repeated SID entries.
    fun filterValidStations(stations: List<PimsStation>): List<RadioTunerStation> {
        val alreadyDetectedSID = mutableSetOf<Long>()
        return stations.mapNotNull { station ->
            // If the station’s band is DAB, only retain stations with a valid, non-duplicate SID.
            when {
                station.band == PimsBand.DAB -> {
                    // Set.add returns false for an SID already seen, so only the first station per
                    // SID survives, in input order, before sorting; a null SID drops the station.
                    station.sid?.takeIf { alreadyDetectedSID.add(it) }?.let { toRadioTunerStation(station) }
                }
                else -> {
                    toRadioTunerStation(station)
                }
            }
        }
    }

    // Trigger or clear the pending station-lost signal.
    fun updateStationLostStatus(isStationLost: Boolean) {
        // The channel is rendezvous, so trySend delivers only to a receiver already waiting and
        // otherwise drops the signal; tryReceive takes a value only from a suspended sender.
        if(isStationLost) shouldTriggerStationLost.trySend(Unit)
        else shouldTriggerStationLost.tryReceive()
    }

    companion object
}
