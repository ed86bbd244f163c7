/*
 * Turns a string-array resource of label keys into tutorial pages. The keys are read when the
 * adapter is attached to its RecyclerView, getItemCount reports how many there are, and each bind
 * looks its key up through LabelManager.
 */
package com.lantera.smartphonestation.core.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.databinding.SpsViewItemTutorialPageBinding

/**
 * The pages of a paged tutorial: one text each, the label whose key the string array [pagesRes]
 * lists for that page.
 */
open class TutorialPagesAdapter(@ArrayRes private val pagesRes: Int) : RecyclerView.Adapter<TutorialPagesAdapter.TutorialPageHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until onAttachedToRecyclerView has read pagesRes.
     */
    private var pageLabelKeys: List<String> = emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Read on every attach, so reattaching reloads the array from the current resources.
        pageLabelKeys = recyclerView.resources.getStringArray(pagesRes).toList()
    }

    override fun getItemCount(): Int = pageLabelKeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialPageHolder = TutorialPageHolder(parent)

    override fun onBindViewHolder(holder: TutorialPageHolder, position: Int) {
        holder.binding.tutorialPageText.text = LabelManager.getLabel(pageLabelKeys[position])
    }

    class TutorialPageHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_tutorial_page, parent, false)
    ) {
        /**
         * Bound to the row that the constructor inflated, so the binding and itemView are the same
         * view tree.
         */
        val binding = SpsViewItemTutorialPageBinding.bind(itemView)
    }
}
