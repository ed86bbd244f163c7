package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.Artist

/** Artists under letter headers, each with its picture and name; a click opens its albums. */
class ArtistsListAdapter : MusicSearchHeaderedEntriesAdapter<Artist<*>>() {

    private var onArtistClickedListener: ((Artist<*>) -> Unit)? = null

    fun setOnArtistClickedListener(listener: (Artist<*>) -> Unit) {
        onArtistClickedListener = listener
    }

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: Artist<*>) =
        holder.bind(entry.name, null, entry.coverUrl) { onArtistClickedListener?.invoke(entry) }
}
