package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import kotlinx.coroutines.flow.Flow

/**
 * Lists a content provider's songs, artists and albums. A paginated provider adds a page to a
 * list's flow on each *NextPage call; the others emit each list whole.
 */
interface IMusicProvider {
    fun askForMusicPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    )

    fun getAllSongs(): Flow<List<Song<*>>>

    fun getAllSongsNextPage()

    fun getAllArtists(): Flow<List<Artist<*>>>

    fun getAllArtistsNextPage()

    fun getArtistAlbums(artist: Artist<*>): Flow<List<Album<*>>>

    fun getArtistAlbumsNextPage(artist: Artist<*>)

    fun getAllAlbums(): Flow<List<Album<*>>>

    fun getAllAlbumsNextPage()

    fun getAlbumSongs(album: Album<*>): Flow<List<Song<*>>>

    fun getAlbumSongsNextPage(album: Album<*>)
}
