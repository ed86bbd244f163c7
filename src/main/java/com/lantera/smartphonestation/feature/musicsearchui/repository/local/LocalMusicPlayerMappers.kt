package com.lantera.smartphonestation.feature.musicsearchui.repository.local

import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.audioplayer.handler.model.RepeatMode
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState as MusicSearchPlaybackState

// How LocalMusicPlayerControllerConnector turns the audio player's local music playlist and state
// into the music search player's model. A null playlist means no local music is loaded.

internal fun Playlist?.mapControlsEnabled(): Boolean = this?.isControlsEnabled ?: false

/**
 * An unknown elapsed time or duration counts as 0 ms.
 */
internal fun Playlist.trackProgressCombiner(timelineCurrent: Long?, timelineDuration: Long?): PlaybackTimeline =
    PlaybackTimeline(position = timelineCurrent ?: 0L, duration = timelineDuration ?: 0L)

internal fun Boolean.mapPlaybackState(): MusicSearchPlaybackState =
    if (this) MusicSearchPlaybackState.PLAYING else MusicSearchPlaybackState.PAUSED

internal fun Playlist?.mapMetadata(): PlaybackMetadata =
    this?.currentTrack.let { track ->
        PlaybackMetadata(title = track?.title, artist = track?.artist, coverUrl = track?.coverUri)
    }

internal fun Playlist?.mapRepeat(): PlaybackRepeat =
    when (this?.repeatMode) {
        RepeatMode.REPEAT_ONE -> PlaybackRepeat.ONCE
        RepeatMode.REPEAT_ALL -> PlaybackRepeat.ALL
        RepeatMode.OFF, null -> PlaybackRepeat.OFF
    }

internal fun Playlist?.mapShuffle(): PlaybackShuffle =
    if (this?.isShuffleEnabled == true) PlaybackShuffle.ON else PlaybackShuffle.OFF

internal fun Playlist?.mapTitle(): String? = this?.title

/**
 * Buffering shows only while the player is asked to play and still waits for data.
 */
internal fun isBufferingTransform(isPlaying: Boolean, playbackState: PlaybackState?): Boolean =
    isPlaying && playbackState == PlaybackState.Buffering
