package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * What the player shows of the current track.
 */
data class PlaybackMetadata(
    val title: String?,
    val artist: String?,
    val album: String? = null,
    val coverUrl: String? = null,
    val trackNumber: Int? = null,
)
