package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.FolderContent
import com.lantera.smartphonestation.feature.musicsearchui.model.Song

/**
 * A folder's sub-folders and songs, below the header of the letter they are filtered by when one
 * is chosen; a click on the header clears the filter, on a folder opens it, on a song plays it.
 */
class FilterableFolderContentListAdapter : MusicSearchHeaderedEntriesAdapter<FolderContent>() {

    private var onFolderClickedListener: ((Folder<*>) -> Unit)? = null
    private var onSongClickedListener: ((Song<*>) -> Unit)? = null
    private var onFilterClearListener: (() -> Unit)? = null

    override val headerClickListener: (() -> Unit)?
        get() = onFilterClearListener

    fun setOnFolderClickedListener(listener: (Folder<*>) -> Unit) {
        onFolderClickedListener = listener
    }

    fun setOnSongClickedListener(listener: (Song<*>) -> Unit) {
        onSongClickedListener = listener
    }

    fun setOnFilterClearListener(listener: () -> Unit) {
        onFilterClearListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: FolderContent) = when (entry) {
        is Folder<*> -> holder.bind(entry.name, null, entry.coverUrl) { onFolderClickedListener?.invoke(entry) }
        is Song<*> -> holder.bind(entry.title, entry.artist, entry.coverUrl) { onSongClickedListener?.invoke(entry) }
    }
}
