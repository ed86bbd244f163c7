package com.lantera.smartphonestation.core.view.widgets.stepper

import androidx.recyclerview.widget.DiffUtil

/**
 * Steps are the same step by number, and unchanged when all their flags are.
 */
class StepDiffCallback : DiffUtil.ItemCallback<Step>() {
    override fun areItemsTheSame(oldItem: Step, newItem: Step): Boolean = oldItem.number == newItem.number

    override fun areContentsTheSame(oldItem: Step, newItem: Step): Boolean = oldItem == newItem
}
