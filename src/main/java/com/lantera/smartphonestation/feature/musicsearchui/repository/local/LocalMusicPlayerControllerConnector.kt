package com.lantera.smartphonestation.feature.musicsearchui.repository.local

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.base.persistence.VolumeTutorialPreferences
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayerController

import org.koin.core.component.inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Implementation of the [IMusicPlayerController] interface to connect with the local music player.
 */
class LocalMusicPlayerControllerConnector : IMusicPlayerController, SpsKoinComponent {

    // Injecting dependencies using Koin
    private val audioPlayerHandler: AudioPlayerHandler by inject()
    val volumeTutorialPreferences: VolumeTutorialPreferences by inject()
    private val volumeRepository: IVolumeRepository by inject()

    // Coroutine scope for asynchronous operations
    private val scope: CoroutineScope = InternalCoroutine.SCOPE_IO

    // Flows for various player states
    private val timelineDraggingFlow = MutableStateFlow(false)
    /**
     * Each source is shared with replay 1 and WhileSubscribed(), so the handler flow is collected
     * only while something listens, and a late subscriber gets the last value at once.
     */
    private val localPlaybackState: SharedFlow<PlaybackState?>
    private val localIsPlayingState: SharedFlow<Boolean>
    /**
     * Null means no playlist is loaded. controlsEnabled, metadata, repeat, shuffle and title map
     * the null themselves, while trackProgress drops it and keeps its last emitted progress.
     */
    private val localPlaylist: SharedFlow<Playlist?>
    private val localTimelineCurrent: SharedFlow<Long?>
    private val localTimelineDuration: SharedFlow<Long?>

    // Initializing flows with shared state management
    init {
        // Declaration order matters here: this init block runs before the property initializers
        // below it, which read these shared flows. Moving it below them would leave the flows
        // unassigned when those initializers run.
        localPlaybackState = audioPlayerHandler.getPlaybackStateFlow("LOCAL_MUSIC")
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        localIsPlayingState = audioPlayerHandler.getIsPlayingFlow("LOCAL_MUSIC")
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        localPlaylist = audioPlayerHandler.getPlaylistFlow("LOCAL_MUSIC")
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        // Elapsed time and duration arrive on separate flows, so combine can briefly pair a new
        // duration with the previous track's elapsed time.
        localTimelineCurrent = audioPlayerHandler.getTrackElapsedFlow("LOCAL_MUSIC")
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        localTimelineDuration = audioPlayerHandler.getTrackDurationFlow("LOCAL_MUSIC")
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    // Public properties and methods for controlling the player and accessing its state

    /**
     * Flow indicating whether the player controls are enabled.
     */
    override val controlsEnabled: Flow<Boolean> = localPlaylist.map { playlist -> playlist.mapControlsEnabled() }

    /**
     * Flow representing the progress of the current track.
     */
    override val trackProgress: Flow<PlaybackTimeline> = combine(
        localPlaylist.filterNotNull(),
        localTimelineCurrent,
        localTimelineDuration,
    ) { playlist, timelineCurrent, timelineDuration ->
        playlist.trackProgressCombiner(timelineCurrent, timelineDuration)
    }.shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Flow indicating the playback state.
     */
    override val playbackState: Flow<com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState> =
        localIsPlayingState.map { isPlaying -> isPlaying.mapPlaybackState() }
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Flow representing the metadata of the current track.
     */
    override val metadata: Flow<PlaybackMetadata> = localPlaylist.map { playlist -> playlist.mapMetadata() }

    /**
     * Flow indicating the repeat mode of the playlist.
     */
    override val repeat: Flow<PlaybackRepeat> = localPlaylist.map { playlist -> playlist.mapRepeat() }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Flow indicating the shuffle mode of the playlist.
     */
    override val shuffle: Flow<PlaybackShuffle> = localPlaylist.map { playlist -> playlist.mapShuffle() }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Flow representing the title of the current track.
     */
    override val title: Flow<String?> = localPlaylist.map { playlist -> playlist.mapTitle() }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Flow indicating whether the player is in a buffering state.
     */
    override val isBuffering: Flow<Boolean> = combine(
        localIsPlayingState,
        localPlaybackState,
    ) { isPlaying, playbackState ->
        isBufferingTransform(isPlaying, playbackState)
    }

    // Methods to control player functionality

    /**
     * Toggles the play/pause state of the player.
     */
    override fun playPausePressed() {
        // Runs on the IO scope, so this returns before play or pause is actually issued.
        scope.launch {
            // first() returns the replayed value if one is cached, otherwise it suspends until the
            // handler emits. The toggle therefore acts on the latest known state, not one read at
            // the moment of the press.
            val isPlaying = localIsPlayingState.first()
            if (!isPlaying) {
                // Every call into the handler passes the same "LOCAL_MUSIC" key, so all state and
                // commands refer to one source. Changing it in one place would split them.
                audioPlayerHandler.play(true, "LOCAL_MUSIC")
            } else {
                // pause takes no source key, unlike the other commands.
                audioPlayerHandler.pause(true)
            }
        }
    }

    /**
     * Sets the position of the player timeline.
     */
    override fun setTrackTime(progress: Long) {
        // The position is forwarded unchanged, with no clamping to the track duration here.
        audioPlayerHandler.setPlaybackSeek(progress, "LOCAL_MUSIC")
    }

    /**
     * Indicates whether the user is currently dragging the timeline.
     */
    override var userIsDraggingTimeline: Boolean
        get() = timelineDraggingFlow.value
        set(value) {
            // tryEmit on a MutableStateFlow always succeeds, so the getter sees the new value
            // immediately. Emitting the same value twice does not notify collectors again.
            timelineDraggingFlow.tryEmit(value)
        }

    /**
     * Advances to the next track in the playlist.
     */
    override fun nextTrackPressed() {
        audioPlayerHandler.next("LOCAL_MUSIC")
    }

    /**
     * Moves to the previous track in the playlist.
     */
    override fun previousTrackPressed() {
        audioPlayerHandler.previous("LOCAL_MUSIC")
    }

    /**
     * Toggles the repeat mode of the player.
     */
    override fun repeatPressed() {
        audioPlayerHandler.toggleRepeat("LOCAL_MUSIC")
    }

    /**
     * Toggles the shuffle mode of the player.
     */
    override fun shufflePressed() {
        audioPlayerHandler.toggleShuffle("LOCAL_MUSIC")
    }

    // Volume control methods

    /**
     * Checks if the music player volume tutorial has been completed.
     */
    override fun isVolumeTutorialCompleted(): Boolean {
        return volumeTutorialPreferences.getMusicPlayerVolumeTutorialCompleted()
    }

    /**
     * Sets the music player volume tutorial as completed.
     */
    override fun setVolumeTutorialCompleted() {
        volumeTutorialPreferences.setMusicPlayerVolumeTutorialCompleted()
    }

    /**
     * Gets the current system volume percentage.
     */
    override fun getCurrentVolumePercentage(): Float {
        return volumeRepository.getSystemVolumePercentage()
    }

    /**
     * Sets the dragging state of the volume control.
     */
    override fun setUserIsDraggingVolume(isDragging: Boolean) {
        volumeRepository.setIsDragging(isDragging)
    }

    /**
     * Checks if an external speaker is connected.
     */
    override fun isExternalSpeakerConnected(): Boolean {
        return volumeRepository.isExternalSpeakerConnected()
    }

    /**
     * Updates the system volume percentage.
     */
    override fun updateSystemVolume(volumePercent: Float) {
        volumeRepository.setSystemVolumePercentage(volumePercent)
    }
}
