package com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView

/**
 * A step has one row of buttons, so any two states are the same row.
 */
class StepButtonsModelViewDiffUtil : DiffUtil.ItemCallback<StepButtonsModelView>() {

    override fun areItemsTheSame(oldItem: StepButtonsModelView, newItem: StepButtonsModelView): Boolean = true

    override fun areContentsTheSame(oldItem: StepButtonsModelView, newItem: StepButtonsModelView): Boolean = oldItem == newItem
}
