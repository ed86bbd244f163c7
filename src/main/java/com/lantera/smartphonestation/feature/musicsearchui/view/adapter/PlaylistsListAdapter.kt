/*
 * Binds each playlist to a shared entry row, showing its name and cover with no subtitle.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist

/** Playlists, each with its cover and name; a click opens its songs. */
class PlaylistsListAdapter : MusicSearchEntriesAdapter<Playlist<*>>() {

    /**
     * Null until set, so an earlier click does nothing; setting it again replaces the earlier
     * listener.
     */
    private var onPlaylistClickedListener: ((Playlist<*>) -> Unit)? = null

    fun setOnPlaylistClickedListener(listener: (Playlist<*>) -> Unit) {
        onPlaylistClickedListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Playlist<*>) =
        holder.bind(entry.getName(), null, entry.coverUrl) { onPlaylistClickedListener?.invoke(entry) }
}
