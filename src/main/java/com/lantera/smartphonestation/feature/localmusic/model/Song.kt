package com.lantera.smartphonestation.feature.localmusic.model

import android.net.Uri
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Track

/**
 * A song of the phone's own music, as the media store lists it.
 *
 * @property folder the path of the folder that holds the file
 * @property trackNo the track's number on its album
 * @property duration the length as text, e.g. "3:05"
 * @property itemUri the media store item, which the player plays
 */
data class Song(
    val id: Long,
    val name: String?,
    val artistId: Long,
    val artistName: String?,
    val albumId: Long,
    val albumName: String?,
    val folder: String,
    val trackNo: Int,
    val duration: String,
    val path: String,
    val itemUri: Uri,
    val albumArtUri: Uri,
) {
    val title: String?
        get() = name

    val artist: String?
        get() = artistName

    val album: String?
        get() = albumName

    val displayedTrack: String
        get() = trackNo.toString()

    val coverUri: Uri
        get() = albumArtUri
}

/**
 * The audio player's playlist of these songs (source "LOCAL_MUSIC"), starting at [startIndex].
 */
fun List<Song>.toPlaylist(startIndex: Int): Playlist =
    Playlist(
        tracks = map { song ->
            Track(
                id = song.id.toString(),
                title = song.title,
                artist = song.artist,
                coverUri = song.coverUri.toString(),
                highQualityUrls = listOf(song.itemUri.toString()),
            )
        },
        source = "LOCAL_MUSIC",
        id = "LOCAL_MUSIC",
        currentIndex = startIndex,
    )
