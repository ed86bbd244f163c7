package com.lantera.smartphonestation.feature.audioplayer.handler.model

/**
 * Identifies one playlist of the audio player: the player source it belongs to (for example
 * "RADIO_PLAYER" or "LOCAL_MUSIC") and the playlist's own id within that source.
 */
data class PlaylistKey(
    val source: String,
    val id: String,
)
