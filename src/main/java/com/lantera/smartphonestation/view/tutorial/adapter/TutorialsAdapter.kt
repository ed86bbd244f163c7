/*
 * Shows each tutorial as a menu row with its icon hidden and its label as the text, and reports a
 * tap on the whole row with the bound tutorial. List diffs identify a row by the tutorial's tag
 * and redraw it when its label differs.
 */
package com.lantera.smartphonestation.view.tutorial.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.databinding.SpsViewItemMenuActionBinding
import com.lantera.smartphonestation.view.tutorial.modelview.TutorialModelView

/**
 * The rows of the tutorials list, drawn as menu rows: the tutorial's label and a chevron. A tap
 * reports the row's tutorial to [onTutorialClick].
 */
class TutorialsAdapter(
    private val onTutorialClick: (TutorialModelView) -> Unit
) : ListAdapter<TutorialModelView, TutorialsAdapter.TutorialHolder>(TutorialDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialHolder =
        TutorialHolder(SpsViewItemMenuActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TutorialHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // The menu row layout's icon is hidden on every bind, so tutorial rows show only the
            // label.
            menuIcon.gone()
            menuItem.text = item.label
            // The listener is replaced on each bind, so a recycled row reports its current
            // tutorial.
            root.setOnClickListener { onTutorialClick(item) }
        }
    }

    class TutorialHolder(val binding: SpsViewItemMenuActionBinding) : RecyclerView.ViewHolder(binding.root)

    class TutorialDiffUtil : DiffUtil.ItemCallback<TutorialModelView>() {
        /**
         * Two entries with the same tag but different labels are one row whose content changed.
         */
        override fun areItemsTheSame(oldItem: TutorialModelView, newItem: TutorialModelView): Boolean =
            oldItem.tag == newItem.tag

        override fun areContentsTheSame(oldItem: TutorialModelView, newItem: TutorialModelView): Boolean =
            oldItem == newItem
    }
}
