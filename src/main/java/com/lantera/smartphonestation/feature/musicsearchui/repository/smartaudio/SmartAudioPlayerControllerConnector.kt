/*
 * Adapts the SmartAudio player repository to the music-search UI's player controller, mapping its
 * playback state, metadata, repeat and shuffle values onto the UI models and sending each button
 * press as a coroutine on one IO scope. setTrackTime stores a SeekState and sends the seek; the
 * trackProgress flow then merges that state with reported track time. A pending seek is dropped by
 * a five-second timeout, by the reported time reaching the target, or by any emission that a
 * collector receives from playbackState or metadata. Volume and tutorial calls pass straight to
 * their repository and preferences.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.base.persistence.VolumeTutorialPreferences
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioPlayerRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaPlaybackState
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaRepeat
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaShuffle
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioMediaTrackTime
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayerController

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.inject

/**
 * Implementation of the IMusicPlayerController interface for SmartAudio source.
 * Uses SmartAudioPlayerRepository to control playback and retrieve information.
 *
 * A seek requested by the user is kept for a short time and shown as the current position
 * until the reported track time reaches it, so the timeline does not jump back meanwhile.
 */
class SmartAudioPlayerControllerConnector : IMusicPlayerController, SpsKoinComponent {
    private val smartAudioPlayerRepository: SmartAudioPlayerRepository by inject()
    private val volumeTutorialPreferences: VolumeTutorialPreferences by inject()
    private val volumeRepository: IVolumeRepository by inject()

    /**
     * The eager stateIn mirrors below and every launched command run in this same scope.
     */
    private val scope = InternalCoroutine.SCOPE_IO

    // user interaction
    private val trackTimeSeekbarDragging: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Null means no pending seek. Only setTrackTime sets it; the progress, playback-state and
     * metadata flows reset it to null.
     */
    private val lastUserSeekFlow : MutableStateFlow<SeekState?> = MutableStateFlow<SeekState?>(null)

    // media session data mirrors
    private val _trackProgress = smartAudioPlayerRepository.trackTimeState.stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Started eagerly with STOPPED as the first value, so playPausePressed can read a value
     * synchronously before any state arrives.
     */
    private val playbackStateFlow: StateFlow<SmartAudioMediaPlaybackState>
    init {
        this.playbackStateFlow = smartAudioPlayerRepository.playbackState.stateIn(scope, SharingStarted.Eagerly, SmartAudioMediaPlaybackState.STOPPED)
    }

    override val controlsEnabled: Flow<Boolean> = flowOf(true)

    /**
     * BUFFERING is shown as Playing, and STOPPED and UNKNOWN are both shown as Paused.
     */
    override val playbackState: Flow<PlaybackState> = playbackStateFlow.map {
        when (it) {
            SmartAudioMediaPlaybackState.PLAYING,
            SmartAudioMediaPlaybackState.BUFFERING, -> PlaybackState.Playing
            SmartAudioMediaPlaybackState.PAUSED -> PlaybackState.Paused
            SmartAudioMediaPlaybackState.STOPPED,
            SmartAudioMediaPlaybackState.UNKNOWN -> PlaybackState.Paused
        }
    }.onEach {
        // Any playback-state change cancels the pending seek, but only while something collects
        // this flow.
        lastUserSeekFlow.value = null
    }

    /**
     * trackNumber is filled from the repository's numberTracks.
     */
    override val metadata: Flow<PlaybackMetadata> = smartAudioPlayerRepository.metadata.map {
        // The title field receives the track title, and the artist field is built from author and
        // album.
        PlaybackMetadata(title = it.title, artist = "${it.author} - ${it.album}", trackNumber = it.numberTracks)
    }.onEach {
        // New metadata, such as a track change, also cancels the pending seek.
        lastUserSeekFlow.value = null
    }

    override val trackProgress: Flow<PlaybackTimeline> = run {
        // combine runs again whenever either input emits, so writing lastUserSeekFlow inside it
        // causes one more pass with a null seek state.
        val progressFlow = smartAudioPlayerRepository.trackTimeState.combine(lastUserSeekFlow) { timeState, seekState ->
            if (seekState == null) return@combine timeState

            // The timeout is only checked when a new value arrives. For example, a seek at 0 ms
            // followed by a track time at 6000 ms is dropped, and the reported time is shown.
            val timeoutReached: Boolean = (System.currentTimeMillis() - seekState.timestamp > 5_000L)
            if (timeoutReached) {
                // we timeouted, leave where it is and return timeState.
                lastUserSeekFlow.value = null
                return@combine timeState
            }

            // check if we reached the place we are moving to.
            val currentProgress = timeState.currentTime.asSeconds()
            val targetProgress = seekState.timeSeekSeconds
            val goingForward = seekState.dragDirection == DragDirection.FORWARD
            val goingBackward = seekState.dragDirection == DragDirection.BACKWARD

            // check if reached the place that user asks to go
            val shouldDropSeekState = when {
                // Forward seeks end once the player has passed the target. With a target of 30 s,
                // a reported 30 still shows 30 from the seek, and 31 drops it.
                goingForward -> currentProgress > targetProgress
                // Backward seeks end when the reported time lands within two seconds after the
                // target. With a target of 30, reports of 30 to 32 drop it, while 45 (the old
                // position) or 29 keep showing 30.
                goingBackward -> currentProgress <= targetProgress + 2 && targetProgress <= currentProgress
                else -> false
            }

            return@combine if (shouldDropSeekState) {
                lastUserSeekFlow.value = null
                return@combine timeState
            } else {
                // While the seek is pending, only currentTime is replaced by the target, and
                // totalTime stays as reported.
                timeState.copy(currentTime = SmartAudioMediaTrackTime.fromSeconds(targetProgress))
            }
        }

        progressFlow.map {
            // The times are whole seconds scaled to milliseconds, so 75 s becomes 75000 and any
            // fraction of a second is never shown.
            PlaybackTimeline(position = (it.currentTime.asSeconds() * 1000L), duration = (it.totalTime.asSeconds() * 1000L))
        }
    }

    /**
     * The repository's TRACK repeat mode is what the UI calls ONE.
     */
    override val repeat: Flow<PlaybackRepeat> = smartAudioPlayerRepository.repeatState.map {
        when (it) {
            SmartAudioMediaRepeat.OFF -> PlaybackRepeat.OFF
            SmartAudioMediaRepeat.TRACK -> PlaybackRepeat.ONE
            SmartAudioMediaRepeat.ALL -> PlaybackRepeat.ALL
        }
    }

    override val shuffle: Flow<PlaybackShuffle> = smartAudioPlayerRepository.shuffleState.map {
        when (it) {
            SmartAudioMediaShuffle.ON -> PlaybackShuffle.ON
            SmartAudioMediaShuffle.OFF -> PlaybackShuffle.OFF
        }
    }

    override val title: Flow<String?> = smartAudioPlayerRepository.currentTitleFlow

    override fun playPausePressed() {
        scope.launch {
            // Only PLAYING leads to pause. Any other state, BUFFERING included, calls play.
            if (playbackStateFlow.value == SmartAudioMediaPlaybackState.PLAYING) {
                smartAudioPlayerRepository.pause()
            } else {
                smartAudioPlayerRepository.play()
            }
        }
    }

    override fun setTrackTime(progressMilliseconds: Long) {
        // Integer division truncates, so 95_999 ms becomes 95 s.
        val newTimeSeconds = (progressMilliseconds / 1000L).toInt()

        val direction = when {
            // Direction is measured against the last reported time, and an unknown time counts as
            // 0. A target equal to the current time counts as FORWARD.
            newTimeSeconds - (_trackProgress.value?.currentTime?.asSeconds() ?: 0) >= 0 -> DragDirection.FORWARD
            else -> DragDirection.BACKWARD
        }
        // The seek state is set before the command is launched, so the timeline shows the target
        // at once.
        lastUserSeekFlow.value = SeekState(System.currentTimeMillis(), direction, newTimeSeconds)

        scope.launch {
            smartAudioPlayerRepository.setTrackTime(SmartAudioMediaTrackTime.fromSeconds(newTimeSeconds))
        }
    }

    override val isBuffering: Flow<Boolean> = flowOf(false)

    override var userIsDraggingTimeline: Boolean
        get() = trackTimeSeekbarDragging.value
        set(value) {
            // tryEmit on a MutableStateFlow always succeeds. The getter reads the same flag back.
            trackTimeSeekbarDragging.tryEmit(value)
        }

    override fun nextTrackPressed() {
        scope.launch {
            smartAudioPlayerRepository.nextTrack()
        }
    }

    override fun previousTrackPressed() {
        scope.launch {
            smartAudioPlayerRepository.previousTrack()
        }
    }

    override fun repeatPressed() {
        scope.launch {
            smartAudioPlayerRepository.toggleRepeat()
        }
    }

    override fun shufflePressed() {
        scope.launch {
            smartAudioPlayerRepository.toggleShuffle()
        }
    }

    /* VOLUME PART */

    override fun setVolumeTutorialCompleted() {
        volumeTutorialPreferences.setMusicPlayerVolumeTutorialCompleted()
    }

    override fun isVolumeTutorialCompleted(): Boolean {
        return volumeTutorialPreferences.getMusicPlayerVolumeTutorialCompleted()
    }

    override fun getCurrentVolumePercentage(): Float {
        // The percentage comes from the volume repository unchanged, and updateSystemVolume passes
        // it back the same way.
        return volumeRepository.getSystemVolumePercentage()
    }

    override fun setUserIsDraggingVolume(isDragging: Boolean) {
        volumeRepository.setIsDragging(isDragging)
    }

    override fun isExternalSpeakerConnected(): Boolean {
        return volumeRepository.isExternalSpeakerConnected()
    }

    override fun updateSystemVolume(percentage: Float) {
        volumeRepository.setSystemVolumePercentage(percentage)
    }

    /**
     * The direction decides which rule in trackProgress ends a pending seek.
     */
    enum class DragDirection {
        FORWARD,
        BACKWARD
    }

    /**
     * timestamp is wall-clock milliseconds at the time of the request, and timeSeekSeconds is the
     * whole-second target that is sent to the player.
     */
    data class SeekState(val timestamp: Long, val dragDirection: DragDirection, val timeSeekSeconds: Int)
}
