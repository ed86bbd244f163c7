/*
 * Shows onboarding progress as a grid of rows, each with a step indicator and a title, built from
 * StepperInfoModelView items that a DiffUtil callback compares by full equality. For each item the
 * holder finds the step flagged current and passes its position to the stepper view. Tapping an
 * earlier step goes through the adapter's performBackToStep to the routing manager, then notifies
 * the optional listener with the same step tag. Every row fills the same fixed number of grid
 * spans.
 */
package com.lantera.smartphonestation.core.view.onboarding.adapter

import a.m.a.SpanSizeLookupProvider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.databinding.SpsViewItemOnbordingStepperBinding
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.onboarding.modelview.StepperInfoModelView

import kotlin.math.max

/**
 * The routing manager and listener may both be null, in which case back-step taps only reach
 * whichever one is present.
 */
class OnboardingStep_StepperAdapter(
    private val routingManager: IOnboardingStepRoutingManager?,
    private val listener: IOnboardingStep_StepperAdapter? = null,
    private val spanSize: Int = 2
) : ListAdapter<StepperInfoModelView, OnboardingStep_StepperAdapter.OnboardingStep_StepperHolder>(
    StepperInfoModelViewDiffUtil()
), SpanSizeLookupProvider {

    /**
     * The 0-based step shown as current when no step of an item is flagged current; -1 (none)
     * unless given by the [currentStep] constructor.
     */
    private var fallbackCurrentIndex = -1

    /** The form of the onboarding pages that know their own step: [currentStep] is its 0-based index. */
    constructor(
        onboardingStepMainRoutingManager: IOnboardingStepRoutingManager?,
        currentStep: Int,
    ) : this(onboardingStepMainRoutingManager) {
        fallbackCurrentIndex = currentStep
    }

    // region Methods

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingStep_StepperHolder {
        return OnboardingStep_StepperHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingStep_StepperHolder, position: Int) {
        holder.bind(getItem(position), listener, fallbackCurrentIndex)
    }

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            /**
             * Every position gets the same span count whatever its content, 2 by default.
             */
            override fun getSpanSize(position: Int): Int = spanSize
        }
    }

    /**
     * Does nothing when no routing manager was supplied.
     */
    fun performBackToStep(stepTag: String) { routingManager?.performBackToStep(stepTag) }

    // endregion

    // region Classes

    interface IOnboardingStep_StepperAdapter {
        /**
         * Called after the routing manager has been asked to return to the tapped step.
         */
        fun onBackStepRedirection(stepTag: String)
    }

    class OnboardingStep_StepperHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.sps_view_item_onbording_stepper, parent, false)
    ) {

        /**
         * Bound once to the row inflated in the constructor and reused on every bind.
         */
        private val binding: SpsViewItemOnbordingStepperBinding =
            SpsViewItemOnbordingStepperBinding.bind(itemView)

        fun bind(item: StepperInfoModelView, listener: IOnboardingStep_StepperAdapter?, fallbackCurrentIndex: Int = -1) {
            val stepTagInfoList = item.stepTagInfoList
            // Gives the fallback (-1 unless the adapter was given its step) when no step is flagged
            // current.
            val currentIndex = stepTagInfoList.indexOfFirst { it.isCurrent }.takeIf { it != -1 } ?: fallbackCurrentIndex
            binding.run {
                onboardingStepperView.run {
                    setSize(stepTagInfoList.size, false)
                    // Turns the 0-based index into a position that is never below 1, so no current
                    // step (-1) gives 1 and index 2 gives 3.
                    setCurrent(max(currentIndex + 1, 1), false)
                    setCompleted(currentIndex, true)
                    // Only steps before the current one can be navigated back to
                    setOnUserItemClick {
                        when {
                            // With no current step, currentIndex is -1 and no tap passes this
                            // test, so taps are ignored.
                            it.index < currentIndex -> {
                                // getOrNull keeps an index past the list end from throwing and
                                // logs it at DEBUG instead.
                                stepTagInfoList.getOrNull(it.index)
                                    ?.also { modelView ->
                                        (bindingAdapter as OnboardingStep_StepperAdapter)
                                            .performBackToStep(modelView.stepTag)
                                        // Runs only after routing has been requested, so listeners
                                        // see the redirection in order.
                                        listener?.onBackStepRedirection(modelView.stepTag)
                                    }
                                    ?: SpsLogger.logger?.log(
                                        LogPriority.DEBUG,
                                        "SmartphoneStationSDK",
                                        "step index ${it.index} is out of bounds"
                                    )
                            }
                            else -> Unit
                        }
                    }
                    // An empty or single-step list hides the stepper but keeps its space in the
                    // layout.
                    visibility = if (stepTagInfoList.size <= 1) View.INVISIBLE else View.VISIBLE
                }
                onboardingStepTitleLabelView.run {
                    text = item.titleLabel
                }
            }
        }
    }

    class StepperInfoModelViewDiffUtil : DiffUtil.ItemCallback<StepperInfoModelView>() {
        override fun areItemsTheSame(
            oldItem: StepperInfoModelView,
            newItem: StepperInfoModelView
        ): Boolean {
            // Comparing identity by full equality means any change to an item shows up as a remove
            // plus an insert, not an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: StepperInfoModelView,
            newItem: StepperInfoModelView
        ): Boolean {
            return oldItem == newItem
        }
    }

    // endregion
}
