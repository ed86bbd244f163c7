/*
 * Runs a multi-step onboarding flow inside child fragments. On first creation it initializes the
 * view model with the group tag from its arguments and shows the first step. Each step then calls
 * back to advance or go back. Advancing swaps in the view model's next step fragment. When no
 * steps remain, it saves the onboarding data and posts an empty fragment result under the caller's
 * request key.
 */
package com.lantera.smartphonestation.core.view.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.databinding.SpsFragmentOnboardingMainBinding
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle

class OnboardingMainFragment: ABaseFragment(R.layout.sps_fragment_onboarding_main), IOnboardingStepRoutingManager {

    val onboardingMainViewModel by viewModels<OnboardingMainViewModel>()
    val binding: SpsFragmentOnboardingMainBinding by viewBinding(SpsFragmentOnboardingMainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init page group
        PageGroupHelper(this, PageGroupName.ONBOARDING)

        viewLifecycleOwner.lifecycleScope.launch {
            // Init finishes before the redirect in the same coroutine, so the next step is
            // computed from an initialized view model. A missing group tag argument throws here.
            onboardingMainViewModel.init(requireArguments().getString(BUNDLE_GROUP_TAG)!!)

            // Redirect to the next step only the first time
            if (savedInstanceState == null) redirectToNextStep(true)
        }

        // A step page that is done asks the view model for the next step, or posts its result
        onboardingMainViewModel.nextStepRequestFlow.collectOnLifecycle(viewLifecycleOwner) { redirectToNextStep(false) }
        childFragmentManager.setFragmentResultListener(STEP_REQUEST_KEY, viewLifecycleOwner) { _, _ -> redirectToNextStep(false) }
    }

    /**
     * The last argument of replaceFragment is false only for the initial step and true for every
     * later step.
     */
    override fun redirectToNextStep(isInitialStep: Boolean) {
        val nextOnboardingStep = onboardingMainViewModel.getNextStepHelper()

        if (nextOnboardingStep == null) {
            // All steps were covered, complete the flow
            viewLifecycleOwner.lifecycleScope.launch {
                // Completion is a suspend function, so it needs a coroutine, here tied to the view
                // lifecycle.
                performFlowCompletion()
            }
        } else {
            // Replace the fragment regarding the next step returned by the helper
            replaceFragment(nextOnboardingStep.createStepPageFragment(), nextOnboardingStep.stepContentTag,!isInitialStep)
        }
    }

    override suspend fun performFlowCompletion() {
        // Save data
        onboardingMainViewModel.saveOnboardingData()

        // Communicate the result to the caller
        val requestKey = requireArguments().getString(BUNDLE_REQUEST_KEY)!!
        // The empty bundle carries no data: the caller only learns that the flow ended.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun performBackToStep(stepTag: String) {
        val stepList = onboardingMainViewModel.getStepTagList()
        // For steps [A, B, C], going back to A finds index 0 and pops from B inclusive, so A is
        // shown again. Going back to the last step pops nothing.
        val stepIndex = stepList.indexOfFirst { it.stepTag == stepTag }

        // Pop the back stack up to and including the step following the given one
        stepList.getOrNull(stepIndex + 1)?.let {
            childFragmentManager.popBackStack(it.stepTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    companion object {
        const val TAG = "OnboardingMainFragment"
        const val BUNDLE_REQUEST_KEY = "bundle_request_key"
        const val BUNDLE_GROUP_TAG = "bundle_group_tag"

        /**
         * The request key the step pages post their result under when they are done.
         */
        const val STEP_REQUEST_KEY = "onboarding_flow_request_key"

        /**
         * Both arguments are later read with non-null assertions, so creating the fragment this
         * way keeps those reads from throwing.
         */
        fun newInstance(requestKey: String, groupTag: String) = OnboardingMainFragment().apply {
            arguments = bundleOf(BUNDLE_REQUEST_KEY to requestKey, BUNDLE_GROUP_TAG to groupTag)
        }
    }
}
