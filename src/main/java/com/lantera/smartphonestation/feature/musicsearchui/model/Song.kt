package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * A song as the music search shows it, whatever provider it comes from. [wrappedObject] is the
 * provider's own item, which its player needs to play the song.
 */
data class Song<T>(
    val id: String,
    val title: String?,
    val artist: String?,
    val album: String?,
    val trackNumber: String?,
    val duration: String?,
    val coverUrl: String?,
    val wrappedObject: T,
) : FolderContent
