package com.lantera.smartphonestation.feature.localmusic.model

import android.net.Uri

/**
 * A playlist file found on the phone, with the songs of its entries that the media store knows.
 *
 * @property uri the playlist file
 */
data class LocalPlaylist(
    val name: String?,
    val songs: List<Song>,
    val uri: Uri,
) {
    /** One entry of the playlist. */
    data class Entry(val song: Song)

    val entries: List<Entry>
        get() = songs.map(::Entry)

    /** The cover of the first song; null when the playlist is empty. */
    val coverUri: Uri?
        get() = songs.firstOrNull()?.coverUri
}
