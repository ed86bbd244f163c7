package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.extensions.coroutine.SuspendCache
import com.lantera.smartphonestation.core.base.extensions.coroutine.first
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceId
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerTab
import com.lantera.smartphonestation.feature.radiotuner.model.SourceChangeEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RadioTunerRepository(
    private val defaultDispatcher: CoroutineDispatcher,
) : IRadioTunerRepository {

    private val isK9: Boolean

    private val radioTunerSettingsCacheFlow: SuspendCache<RadioSettings>

    private val radioTunerAudioSourceCacheFlow: SuspendCache<List<AudioSource>>

    private val radioTunerCurrentTab: MutableStateFlow<RadioTunerTab?> = MutableStateFlow(null)

    override fun getCurrentTunerTabFlow(): Flow<RadioTunerTab> =
        // A missing tab is resolved from whether the current station is a favorite
        radioTunerCurrentTab
            .onEach { currentTuner ->
                if (currentTuner == null) {
                    // Runs only while no tab is set; writing the value below re-emits a non-null
                    // tab, which then passes filterNotNull.
                    val currentStation = getCurrentStationFlow().first()
                    val favoritesList = getRadioTunerPresets(currentStation.band).first()
                    val currentStationIndex = favoritesList.indexOfFirst {
                        // Loose equality is used, so a station matches a preset without every
                        // field being equal.
                        currentStation.isLooseEqual(it)
                    }
                    val currentTab = if (currentStationIndex != -1) {
                        RadioTunerTab.FAVORITES
                    } else RadioTunerTab.ALL
                    radioTunerCurrentTab.value = currentTab
                }
            }.filterNotNull()

    private val isSeekingOngoingStateFlow = MutableStateFlow(false)
    private val isGoNextBandOngoingStateFlow = MutableStateFlow(false)

    private val sourceChangeRequestEventChannel = Channel<SourceChangeEvent>(Channel.RENDEZVOUS)
    private val isTunerFeatureEnabled: MutableSharedFlow<Boolean>

    override suspend fun goNextBand() {
        withContext(defaultDispatcher) {
            try {
                isGoNextBandOngoingStateFlow.value = true
                val currentBand = getRadioTunerCurrentBandFlow().first()
                val sortedBands = getAvailableRadioTunerBands().sortedBy { it.ordinal }
                // Wraps to the first band after the last: with bands [AM, FM, DM] and DM current,
                // (2 + 1) % 3 = 0 gives AM. A current band missing from the list gives index -1,
                // so the first band is chosen; an empty list throws ArithmeticException.
                val nextBand = sortedBands[(sortedBands.indexOf(currentBand) + 1) % sortedBands.size]
                setRadioTunerBand(nextBand)
                // Wait until the new band is reported, giving up after 20 seconds
                getRadioTunerCurrentBandFlow().first(getSec(20)) { it == nextBand }
                    ?: throw IllegalStateException("timeout")
            } finally {
                // Runs on success, timeout and cancellation alike, so the ongoing flag never stays
                // true.
                isGoNextBandOngoingStateFlow.value = false
            }
        }
    }

    override fun isAnnouncementsFeatureEnabledFlow() = flow {
        // Non-K9 devices get a single false and the flow completes.
        if (!isK9) {
            emit(false)
            return@flow
        }
        isTunerFeatureEnabledFlow()
            .flatMapLatest { isEnabled ->
                if (isEnabled) {
                    getRadioTunerCurrentBandFlow().transform { currentBand ->
                        val isEnabled = when (currentBand) {
                            RadioTunerBand.DM -> true
                            RadioTunerBand.AM, RadioTunerBand.FM -> false
                            else -> null
                        }
                        emit(isEnabled)
                    }
                } else {
                    // A disabled tuner also ends up as false once collected.
                    flowOf(null)
                }
            }
            .collect { isEnabled ->
                emit(isEnabled ?: false)
            }
    }

    override fun isRadioSettingsEnabled(): Boolean {
        if (!isK9) {
            return false
        }
        // An unknown tuner state counts as disabled.
        val isTunerEnabled = isTunerFeatureEnabled() ?: return false
        if (!isTunerEnabled) {
            return false
        }
        // Settings not yet cached mean disabled; otherwise any one reported announcement or
        // frequency setting is enough.
        val settings = radioTunerSettingsCacheFlow.value ?: return false
        return settings.trafficAnnouncements != null
                || settings.serviceAnnouncements != null
                || settings.alternativeFrequency != null
    }

    override fun setCurrentTunerTab(tab: RadioTunerTab?) {
        radioTunerCurrentTab.value = tab
    }

    override fun onSourceChangeRequestEventFlow(): Flow<SourceChangeEvent> {
        // Rendezvous channel: each event reaches only one collector, and senders suspend until a
        // collector receives it.
        return sourceChangeRequestEventChannel.receiveAsFlow()
    }

    override fun onSWCNextPressedFlow(): Flow<Unit> {
        return pimsRepository.steeringWheelControlHandler.swcEventFlow
            .filter { swcEvent -> swcEvent == PimsSWCEvent.Type.NEXT }
            .map { Unit }
    }

    override fun onSWCPreviousPressedFlow(): Flow<Unit> {
        return pimsRepository.steeringWheelControlHandler.swcEventFlow
            .filter { swcEvent -> swcEvent == PimsSWCEvent.Type.PREV }
            .map { Unit }
    }

    override fun isSeekingOngoingFlow(): Flow<Boolean> {
        return isSeekingOngoingStateFlow
    }

    override fun getCurrentAudioSourceFlow(): Flow<AudioSource> {
        return combine(
            radioTunerAudioSourceCacheFlow
                .catch { logger.e("ERROR FOR AUDIO SOURCE $it") },
            pimsRepository.currentAudioSourceIdFlow
        ) { sourceList, currentAudioSourceID ->
            val currentSource = AudioSource(
                activeSourceList = null,
                id = currentAudioSourceID,
                isAudioVolumeLocked = null
            )
            val currentSourceFromList = sourceList
                .find { source ->
                    if (currentAudioSourceID == AudioSourceId.RADIO) {
                        // While the radio is the current source, a listed RADIO_LISTENER entry
                        // also counts as a match.
                        val isRadioLiveWSBand = when (currentAudioSourceID) {
                            AudioSourceId.RADIO -> source.id == AudioSourceId.RADIO_LISTENER
                            else -> false
                        }
                        source.id == currentAudioSourceID
                                || isRadioLiveWSBand
                    } else {
                        source.id == currentSource.id
                    }
                }

            logger.d("currentSource: $currentSource")
            // Falls back to a source built from the ID alone, with its other fields null.
            currentSourceFromList ?: currentSource
        }
    }

    private val isFrequencyBarEnabledStateFlow = MutableStateFlow(false)

    override fun isFrequencyBarEnabledFlow(): Flow<Boolean> {
        return isFrequencyBarEnabledStateFlow
    }

    override fun setFrequencyBarEnabled(isEnabled: Boolean) {
        isFrequencyBarEnabledStateFlow.value = isEnabled
    }

    private fun initConnectionRoutine(cacheScope: CoroutineScope) {
        cacheScope.launch {
            pimsRepository.isConnectedFlow().collect {
                // Caches are refreshed only on K9 while connected; any other state clears them so
                // stale values are not served.
                if (isK9 && it) {
                    radioTunerSettingsCacheFlow.forceRefresh()
                    radioTunerAudioSourceCacheFlow.forceRefresh()
                } else {
                    radioTunerSettingsCacheFlow.invalidate()
                    radioTunerAudioSourceCacheFlow.invalidate()
                }
            }
        }
    }

}
