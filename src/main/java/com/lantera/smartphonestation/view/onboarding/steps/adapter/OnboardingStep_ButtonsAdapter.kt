/*
 * Shows the buttons of an onboarding step. Items are diffed with StepButtonsModelViewDiffUtil and
 * bound with the shared listener. The listener's only callback takes no argument, so its receiver
 * is not told which item fired it.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import a.m.a.SpanSizeLookupProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter

import com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil.StepButtonsModelViewDiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView

class OnboardingStep_ButtonsAdapter(val listener: IOnboardingStep_ButtonsAdapter) :
    ListAdapter<StepButtonsModelView, OnboardingStep_ButtonsHolder>(StepButtonsModelViewDiffUtil()),
    SpanSizeLookupProvider {

    /**
     * There is only one view type, so every item gets an OnboardingStep_ButtonsHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingStep_ButtonsHolder {
        return OnboardingStep_ButtonsHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingStep_ButtonsHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    interface IOnboardingStep_ButtonsAdapter {
        fun onConfirmButtonClick()
    }

    /**
     * Every position returns 2 whatever the item, so in a two-span grid each button sits on its
     * own row.
     */
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Buttons take the whole row
        override fun getSpanSize(position: Int): Int = 2
    }
}
