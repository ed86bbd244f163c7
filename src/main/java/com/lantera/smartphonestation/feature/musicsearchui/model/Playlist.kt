package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * A playlist as the music search shows it; [source] is the provider's own playlist.
 */
data class Playlist<T>(
    val id: String,
    val name: String,
    val coverUrl: String?,
    val source: T,
)
