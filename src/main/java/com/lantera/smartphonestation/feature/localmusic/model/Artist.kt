package com.lantera.smartphonestation.feature.localmusic.model

import android.net.Uri

/**
 * An artist of the phone's own music, with their albums.
 */
data class Artist(
    val id: Long,
    val name: String?,
    val albums: List<Album>,
) {
    /** The artwork of the first album; null without albums. */
    val coverUri: Uri?
        get() = albums.firstOrNull()?.coverUri

    val songsCount: Int
        get() = albums.sumOf { it.songs.size }
}
