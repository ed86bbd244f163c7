package com.lantera.smartphonestation.feature.musicsearchui.view.actions.open

import com.lantera.smartphonestation.feature.musicsearchui.model.Action
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlaylistProvider

/**
 * Music search entry that opens the playlists, listed by [playlistsProvider].
 */
class PlaylistsAction(val playlistsProvider: IMusicPlaylistProvider) : Action
