package com.lantera.smartphonestation.feature.localmusic.model

import android.net.Uri

/**
 * An album of the phone's own music, with its songs in track order.
 */
data class Album(
    val id: Long,
    val name: String?,
    val artworkUri: Uri,
    val artistId: Long,
    val artistName: String?,
    val songs: List<Song>,
) {
    val artist: String?
        get() = artistName

    val coverUri: Uri
        get() = artworkUri
}
