package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Song

/**
 * Songs, below the header of the letter they are filtered by when one is chosen; a click on the
 * header clears the filter, a click on a song plays it.
 */
class FilterableSongsListAdapter : MusicSearchHeaderedEntriesAdapter<Song<*>>() {

    private var onSongClickedListener: ((Song<*>) -> Unit)? = null
    private var onFilterClearListener: (() -> Unit)? = null

    override val headerClickListener: (() -> Unit)?
        get() = onFilterClearListener

    fun setOnSongClickedListener(listener: (Song<*>) -> Unit) {
        onSongClickedListener = listener
    }

    fun setOnFilterClearListener(listener: () -> Unit) {
        onFilterClearListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Song<*>) =
        holder.bind(entry.title, entry.artist, entry.coverUrl) { onSongClickedListener?.invoke(entry) }
}
