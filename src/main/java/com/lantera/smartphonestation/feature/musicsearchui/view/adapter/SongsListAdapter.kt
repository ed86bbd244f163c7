package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Song

/** Songs under letter headers, each with its title and artist; a click plays it. */
class SongsListAdapter : MusicSearchHeaderedEntriesAdapter<Song<*>>() {

    private var onSongClickedListener: ((Song<*>) -> Unit)? = null

    fun setOnSongClickedListener(listener: (Song<*>) -> Unit) {
        onSongClickedListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Song<*>) =
        holder.bind(entry.title, entry.artist, entry.coverUrl) { onSongClickedListener?.invoke(entry) }
}
