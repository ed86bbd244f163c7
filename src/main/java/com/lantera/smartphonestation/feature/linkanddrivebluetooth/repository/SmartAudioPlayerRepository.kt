/*
 * Turns the injected DraleLixHandler into typed media models and commands. Each state property
 * subscribes to one named key and maps every raw value through that model's from factory. Each
 * suspend command writes one key on defaultDispatcher and returns true only when the write
 * returned true. The title flow is separate local state, filled only through setCurrentTitle.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaMetadata
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaPlaybackState
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaRepeat
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaShuffle
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaTrackTime
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaTrackTimeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import sdk.lib.shared.api.DQData as DataValue

class SmartAudioPlayerRepository(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SpsKoinComponent {
    /**
     * Koin's inject resolves lazily, so the handler must be registered before any flow or command
     * here is first used.
     */
    private val draleLixHandler: DraleLixHandler by inject()
    /**
     * Starts at null. StateFlow skips a value equal to the current one, so setting the same title
     * twice emits only once.
     */
    private val _currentTitleFlow = MutableStateFlow<String?>(null)
    val currentTitleFlow: Flow<String?>
        get() = _currentTitleFlow

    /**
     * The getter runs on every read, so each access calls subscribe again and builds a new flow.
     * Callers that want one stream should keep the returned flow.
     */
    val playbackState: Flow<SmartAudioMediaPlaybackState>
        get() = draleLixHandler
            .subscribe("mediaPlaybackState")
            .map { value -> SmartAudioMediaPlaybackState.from(value) }

    val metadata: Flow<SmartAudioMediaMetadata>
        get() = draleLixHandler
            .subscribe("mediaMetadata")
            .map { value -> SmartAudioMediaMetadata.from(value) }

    val currentTrackTime: Flow<SmartAudioMediaTrackTime>
        get() = draleLixHandler
            .subscribe("mediaTrackTime")
            .map { value -> SmartAudioMediaTrackTime.from(value) }

    private val totalTrackTime: Flow<SmartAudioMediaTrackTime>
        get() = draleLixHandler
            .subscribe("mediaTotalTrackTime")
            .map { value -> SmartAudioMediaTrackTime.from(value) }

    /**
     * combine emits nothing until both times have produced a value. After that it emits on every
     * change of either one, paired with the other's latest value. For example, positions 10 and 11
     * against a single total of 200 give two states, both with total 200.
     */
    val trackTimeState: Flow<SmartAudioMediaTrackTimeState>
        get() = currentTrackTime.combine(
            flow = totalTrackTime,
            transform = { current, total -> SmartAudioMediaTrackTimeState(current, total) }
        )

    val repeatState: Flow<SmartAudioMediaRepeat>
        get() = draleLixHandler
            .subscribe("mediaTrackRepeat")
            .map { value -> SmartAudioMediaRepeat.from(value) }

    val shuffleState: Flow<SmartAudioMediaShuffle>
        get() = draleLixHandler
            .subscribe("mediaTrackShuffle")
            .map { value -> SmartAudioMediaShuffle.from(value) }

    /**
     * A false or a null result from write both become false, because only a literal true passes
     * the check.
     */
    suspend fun pause(): Boolean {
        return withContext(defaultDispatcher) {
            // Every no-argument command sends the same DataValue(false), so the key alone selects
            // the action.
            draleLixHandler.write("mediaPause", DataValue(false)) == true
        }
    }

    suspend fun play(): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaPlay", DataValue(false)) == true
        }
    }

    /**
     * Only this command builds its payload from an argument. It writes to the same mediaTrackTime
     * key that currentTrackTime subscribes to.
     */
    suspend fun setTrackTime(time: SmartAudioMediaTrackTime): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaTrackTime", time.toDataValue()) == true
        }
    }

    suspend fun nextTrack(): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaNextTrack", DataValue(false)) == true
        }
    }

    suspend fun previousTrack(): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaPreviousTrack", DataValue(false)) == true
        }
    }

    suspend fun toggleRepeat(): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaTogRepeat", DataValue(false)) == true
        }
    }

    suspend fun toggleShuffle(): Boolean {
        return withContext(defaultDispatcher) {
            draleLixHandler.write("mediaTogShuffle", DataValue(false)) == true
        }
    }

    /**
     * Null clears the title. No dispatcher is needed, because StateFlow.value can be set from any
     * thread.
     */
    fun setCurrentTitle(title: String?) {
        _currentTitleFlow.value = title
    }
}
