/*
 * Feeds Step lists to RecyclerView rows: ListAdapter diffs each submitted list with
 * StepDiffCallback, creates one StepperHolder per row and binds every row with the same listener.
 */
package com.lantera.smartphonestation.core.view.widgets.stepper

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class StepperAdapter(
    private val listener: IStepperAdapter,
) : ListAdapter<Step, StepperHolder>(StepDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepperHolder {
        return StepperHolder(parent)
    }

    override fun onBindViewHolder(holder: StepperHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    /**
     * StepperView implements this and decides whether a clicked step may become current.
     */
    interface IStepperAdapter {
        fun onItemClicked(step: Step)
    }
}
