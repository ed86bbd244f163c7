/*
 * Callers first ask for the read permission, as the playlists menu entry does, then list the
 * playlists and open one by passing it back in.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import kotlinx.coroutines.flow.Flow

/**
 * Lists a content provider's playlists and their songs.
 */
interface IMusicPlaylistProvider {
    /**
     * The menu entries pass null for onPermissionDenied.
     */
    fun askForPlaylistsReadPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    )

    fun getAllPlaylists(): Flow<List<Playlist<*>>>

    fun getAllPlaylistsNextPage()

    fun getPlaylistEntries(playlist: Playlist<*>): Flow<List<Song<*>>>

    fun getPlaylistEntriesNextPage(playlist: Playlist<*>)
}
