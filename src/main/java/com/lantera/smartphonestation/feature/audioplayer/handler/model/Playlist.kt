package com.lantera.smartphonestation.feature.audioplayer.handler.model

import androidx.media3.common.MediaItem

/**
 * A list of tracks of one player source, with the index of the track to play and how it plays.
 */
data class Playlist(
    val tracks: List<Track>,
    val source: String,
    val id: String,
    val currentIndex: Int = 0,
    val shouldContinueWithRadio: Boolean = false,
    val isShuffleEnabled: Boolean = false,
    val repeatMode: RepeatMode = RepeatMode.OFF,
    val isLiveStream: Boolean = shouldContinueWithRadio,
    val isControlsEnabled: Boolean = true,
    val downloadQuality: Quality = Quality.LOW,
    val title: String = "",
) {

    val key: PlaylistKey
        get() = PlaylistKey(source, id)

    val currentTrack: Track?
        get() = tracks.getOrNull(currentIndex)

    /**
     * This playlist with [index] as its current track; null when [index] is outside the tracks.
     */
    fun setCurrentTrack(index: Int): Playlist? =
        if (index in tracks.indices) copy(currentIndex = index) else null
}

fun Playlist.toMediaItems(quality: Quality): List<MediaItem> =
    tracks.map {
        it.toMediaItem(
            isLiveStream = isLiveStream,
            isAutoSwitchEnabled = isControlsEnabled,
            quality = quality,
        )
    }
