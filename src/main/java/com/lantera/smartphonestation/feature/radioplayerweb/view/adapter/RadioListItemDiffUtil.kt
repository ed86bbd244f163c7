package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem

/**
 * Rows of the station list: a header by its letter, a station by its id. A station whose heart
 * or playing state alone changed is rebound with a [RadioListItemChangePayload].
 */
internal class RadioListItemDiffUtil : DiffUtil.ItemCallback<RadioListItem>() {

    override fun areItemsTheSame(oldItem: RadioListItem, newItem: RadioListItem): Boolean = when {
        oldItem is RadioListItem.HeaderItem && newItem is RadioListItem.HeaderItem -> oldItem.letter == newItem.letter
        oldItem is RadioListItem.StationItem && newItem is RadioListItem.StationItem -> oldItem.raw.rpuid == newItem.raw.rpuid
        else -> false
    }

    override fun areContentsTheSame(oldItem: RadioListItem, newItem: RadioListItem): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: RadioListItem, newItem: RadioListItem): Any? {
        if (oldItem !is RadioListItem.StationItem || newItem !is RadioListItem.StationItem) return null
        // Anything else changed (the station itself): a full bind.
        if (oldItem.raw != newItem.raw) return null
        return RadioListItemChangePayload(
            favoriteChanged = oldItem.isFavorite != newItem.isFavorite,
            playingStatusChanged = oldItem.playingStatus != newItem.playingStatus,
        )
    }
}

/** What changed in a station row: its heart, its playing state, or both. */
internal data class RadioListItemChangePayload(
    private val favoriteChanged: Boolean,
    private val playingStatusChanged: Boolean,
) {
    val isEmpty: Boolean
        get() = !favoriteChanged && !playingStatusChanged

    fun isFavoriteChanged(): Boolean = favoriteChanged

    fun isPlayingStatusChanged(): Boolean = playingStatusChanged
}
