package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import kotlinx.coroutines.flow.Flow

/**
 * The player screen's view of a content provider's player: its state and its buttons.
 */
interface IMusicPlayerController {
    val controlsEnabled: Flow<Boolean>
    val trackProgress: Flow<PlaybackTimeline>
    val playbackState: Flow<PlaybackState>
    val metadata: Flow<PlaybackMetadata>
    val repeat: Flow<PlaybackRepeat>
    val shuffle: Flow<PlaybackShuffle>
    val title: Flow<String?>
    val isBuffering: Flow<Boolean>

    /** True while the user drags the timeline, so its position is not overwritten meanwhile. */
    var userIsDraggingTimeline: Boolean

    fun playPausePressed()

    /** Moves the current track to [progress] milliseconds. */
    fun setTrackTime(progress: Long)

    fun nextTrackPressed()

    fun previousTrackPressed()

    fun repeatPressed()

    fun shufflePressed()

    fun isVolumeTutorialCompleted(): Boolean

    fun setVolumeTutorialCompleted()

    fun getCurrentVolumePercentage(): Float

    fun setUserIsDraggingVolume(isDragging: Boolean)

    fun isExternalSpeakerConnected(): Boolean

    fun updateSystemVolume(volumePercent: Float)
}
