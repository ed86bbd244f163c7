/*
 * Shows LetterChooserBucket entries as letter buttons. A submitted list is diffed by
 * LetterDiffUtil, each LetterHolder inflates one row, and onBindViewHolder sets the bucket's label
 * and enabled state on it. Clicks reach onBucketClick only for buckets marked selected.
 */
package com.lantera.smartphonestation.core.view.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.databinding.SpsViewItemLetterChooserBinding

/**
 * The letters of a letter chooser; only a selected letter (one with entries) can be chosen.
 */
class LetterChooserAdapter(
    private val onBucketClick: (LetterChooserBucket) -> Unit
) : ListAdapter<LetterChooserBucket, LetterChooserAdapter.LetterHolder>(LetterDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterHolder = LetterHolder(parent)

    override fun onBindViewHolder(holder: LetterHolder, position: Int) {
        val bucket = getItem(position)
        holder.binding.letter.apply {
            text = bucket.label
            // Disabling greys out the letters that have no entries and blocks touches on them; the
            // listener below also checks selected.
            isEnabled = bucket.selected
            // The lambda captures this bucket, so rebinding the row with a new bucket replaces the
            // listener.
            setOnClickListener { if (bucket.selected) onBucketClick(bucket) }
        }
    }

    class LetterHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_letter_chooser, parent, false)
    ) {
        val binding = SpsViewItemLetterChooserBinding.bind(itemView)
    }

    class LetterDiffUtil : DiffUtil.ItemCallback<LetterChooserBucket>() {
        /**
         * Letters are matched by label, so two buckets with the same label count as one item. A
         * change of selected alone is then a content change that rebinds the row.
         */
        override fun areItemsTheSame(oldItem: LetterChooserBucket, newItem: LetterChooserBucket): Boolean = oldItem.label == newItem.label

        override fun areContentsTheSame(oldItem: LetterChooserBucket, newItem: LetterChooserBucket): Boolean = oldItem == newItem
    }
}
