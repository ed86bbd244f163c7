/*
 * The rows of the music search lists: an entry (cover, title, subtitle) and a letter header, and
 * the list adapters they share: one of entries, one of entries under letter headers.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsViewItemMusicSearchEntryBinding
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsViewItemMusicSearchHeaderBinding

/** One entry of a list; a click on it runs the given action. */
class MusicSearchEntryHolder(private val binding: SpsViewItemMusicSearchEntryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String?, subtitle: String?, coverUrl: String?, onClick: () -> Unit) {
        binding.title.text = title.orEmpty()
        binding.subtitle.text = subtitle.orEmpty()
        binding.subtitle.isVisible = !subtitle.isNullOrEmpty()
        val placeholder = Assets.getMiniPlayerPlaceholder(binding.root.context)
        ImageLoader.loadImage(binding.cover, coverUrl, placeholder, placeholder)
        binding.root.setOnClickListener { onClick() }
    }

    companion object {
        fun create(parent: ViewGroup) = MusicSearchEntryHolder(
            SpsViewItemMusicSearchEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

/** A letter header; when [onClick] is given, a click on it runs it (it clears a letter filter). */
class MusicSearchHeaderHolder(private val binding: SpsViewItemMusicSearchHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: String, onClick: (() -> Unit)?) {
        binding.letter.text = letter
        binding.clearFilter.isVisible = onClick != null
        if (onClick != null) {
            binding.root.setOnClickListener { onClick() }
        } else {
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }
    }

    companion object {
        fun create(parent: ViewGroup) = MusicSearchHeaderHolder(
            SpsViewItemMusicSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

/** Entries are the same when they are equal: the lists hold data classes. */
class EqualityDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/** A list of entries, each shown by [bindEntry]. */
abstract class MusicSearchEntriesAdapter<T : Any> :
    ListAdapter<T, MusicSearchEntryHolder>(EqualityDiffCallback<T>()) {

    protected abstract fun bindEntry(holder: MusicSearchEntryHolder, entry: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MusicSearchEntryHolder.create(parent)

    override fun onBindViewHolder(holder: MusicSearchEntryHolder, position: Int) = bindEntry(holder, getItem(position))
}

/**
 * A list of entries under letter headers, each entry shown by [bindEntry]; a header is clickable
 * when [headerClickListener] gives an action.
 */
abstract class MusicSearchHeaderedEntriesAdapter<T> :
    ListAdapter<HeaderListItem<T>, RecyclerView.ViewHolder>(EqualityDiffCallback<HeaderListItem<T>>()) {

    protected abstract fun bindEntry(holder: MusicSearchEntryHolder, entry: T)

    protected open val headerClickListener: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is HeaderListItem.Header) TYPE_HEADER else TYPE_ENTRY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) MusicSearchHeaderHolder.create(parent) else MusicSearchEntryHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is HeaderListItem.Header -> (holder as MusicSearchHeaderHolder).bind(row.letter, headerClickListener)
            is HeaderListItem.Item -> bindEntry(holder as MusicSearchEntryHolder, row.wrappedItem)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ENTRY = 1
    }
}
