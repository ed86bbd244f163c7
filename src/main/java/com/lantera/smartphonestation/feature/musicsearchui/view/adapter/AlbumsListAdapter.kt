package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Album

/** Albums, each with its cover, name and artist; a click opens it through [onAlbumClickedListener]. */
class AlbumsListAdapter : MusicSearchEntriesAdapter<Album<*>>() {

    var onAlbumClickedListener: ((Album<*>) -> Unit)? = null

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Album<*>) =
        holder.bind(entry.name, entry.artist, entry.coverUrl) { onAlbumClickedListener?.invoke(entry) }
}
