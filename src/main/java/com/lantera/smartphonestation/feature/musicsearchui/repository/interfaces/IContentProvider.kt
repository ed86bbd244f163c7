package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import com.lantera.smartphonestation.feature.musicsearchui.model.Action

/**
 * One source of music for the music search (the phone's own music, or the car's smart audio):
 * what it can list and the player that plays it.
 */
interface IContentProvider {
    /** True when the lists come a page at a time, each page on request. */
    val isContentPaginated: Boolean
    val musicProvider: IMusicProvider
    val foldersProvider: IMusicFolderProvider
    /** Null when the source has no playlists. */
    val playlistsProvider: IMusicPlaylistProvider?
    val player: IMusicPlayer
    /** The entries of the music search menu for this source. */
    val actions: List<Action>
}
