package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Song

/** An album's songs, each with its track number and title; a click plays it. */
class AlbumSongsListAdapter : MusicSearchEntriesAdapter<Song<*>>() {

    private var onSongClickedListener: ((Song<*>) -> Unit)? = null

    fun setOnSongClickedListener(listener: (Song<*>) -> Unit) {
        onSongClickedListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Song<*>) =
        holder.bind(listOfNotNull(entry.trackNumber, entry.title).joinToString(". "), entry.duration, entry.coverUrl) {
            onSongClickedListener?.invoke(entry)
        }
}
