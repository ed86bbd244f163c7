package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.pimswrapper.model.CeaError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher,
    private val radioTunerPresetsCacheFlow: SuspendCache<List<RadioTunerStation>>,
    private val radioTunerPresetMutex: Mutex,
) : IRadioTunerRepository {

    companion object

    /**
     * Toggles the preset: returns true when the station is saved, false when presets are removed.
     * Failures are rethrown after the handler below.
     */
    override suspend fun updatePresets(station: RadioTunerStation): Boolean = runCatching {
        return@runCatching withContext(defaultDispatcher) {
            // Holds the lock across reading, computing and saving, so concurrent calls cannot work
            // from the same stale preset list.
            radioTunerPresetMutex.withLock {
                var isSaved = true
                val currentPresets = getRadioTunerPresets(null).first()

                // A preset of -1 means the station is not stored as a preset yet
                if (station.preset == -1) {
                    val stationNewPreset = station.copy(
                        preset = findFirstAvailablePresetIndexForBand(currentPresets, station.band),
                    )
                    // For FM and DAB, the station from findMatchingStation is saved along with the
                    // requested one, but only if it is not already a preset.
                    if (listOf(RadioTunerBand.FM, RadioTunerBand.DAB).contains(station.band)) {
                        val stationFound = findMatchingStation(station)
                            ?.takeIf { it.preset == -1 }
                        // If giving the matching station a preset fails, only the requested
                        // station is saved.
                        val stationFoundNewPreset = stationFound?.runCatching {
                            copy(
                                preset = findFirstAvailablePresetIndexForBand(currentPresets, band),
                            )
                        }?.getOrNull()
                        savePreset(currentPresets, listOfNotNull(stationNewPreset, stationFoundNewPreset))
                    } else {
                        savePreset(currentPresets, listOf(stationNewPreset))
                    }
                } else {
                    if (listOf(RadioTunerBand.FM, RadioTunerBand.DAB).contains(station.band)) {
                        // The matching station is removed too, but only if it holds a preset.
                        val stationFound = findMatchingStation(station)
                            ?.takeIf { it.preset != -1 }
                        removePreset(currentPresets, listOfNotNull(station, stationFound))
                    } else {
                        removePreset(currentPresets, listOf(station))
                    }
                    isSaved = false
                }
                isSaved
            }
        }
    }.onFailure { throwable ->
        if (throwable is PimsException) {
            val pimsSubCode = throwable.error?.subCode

            // Skip the refresh when the failure is a phone call in progress. Otherwise refresh the
            // cache in the background, ignoring any error, so the rethrow is not delayed.
            if (null == pimsSubCode || pimsSubCode.code != CeaError.PHONE_CALL_IN_PROGRESS.code) {
                // Fetch preset cache
                InternalCoroutine.SCOPE_IO.launch {
                    runCatching { radioTunerPresetsCacheFlow.forceFetch() }
                }
            }
        }
    }.getOrThrow()

}
