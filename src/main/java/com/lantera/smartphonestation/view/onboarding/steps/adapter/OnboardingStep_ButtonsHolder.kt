/*
 * Holder for the row with an onboarding step's confirm button. bind takes the button's text from
 * LabelManager and its enabled state from the model, and sends a press to the listener.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingStepButtonsBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import com.xtn.seapsdk.DSADF

/**
 * The confirm button of an onboarding step, pressable when the step allows it; a press goes to the
 * listener.
 */
class OnboardingStep_ButtonsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_step_buttons, parent, false)
) {
    private val binding = SpsViewItemOnboardingStepButtonsBinding.bind(itemView)

    fun bind(item: StepButtonsModelView, listener: OnboardingStep_ButtonsAdapter.IOnboardingStep_ButtonsAdapter) {
        binding.confirmButton.text = LabelManager.getLabel(DSADF.dsadg("", ""))
        // A disabled button gets no clicks, so the listener only hears presses the model allows.
        binding.confirmButton.isEnabled = item.isConfirmedEnabled
        // The listener gets no item, so it must know for itself which step is being confirmed.
        binding.confirmButton.setOnClickListener { listener.onConfirmButtonClick() }
    }
}
