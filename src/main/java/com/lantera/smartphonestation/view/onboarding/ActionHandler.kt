package com.lantera.smartphonestation.view.onboarding

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager

/**
 * What the onboarding pages' buttons do: the toolbar's exit leaves the SDK, the confirm buttons go
 * on with the flow.
 */
object ActionHandler {

    suspend fun onActionPressedStart(fragment: OnboardingStartFragment) = exitOnboarding(fragment)

    suspend fun onConfirmClick(fragment: OnboardingStartFragment) {
        (fragment.parentFragment as? IOnboardingStepRoutingManager)?.redirectToNextStep()
    }

    suspend fun onActionPressedDisclaimer(fragment: OnboardingHardwareDisclaimerFragment) = exitOnboarding(fragment)

    /**
     * Accepts the hardware disclaimer: its checkbox keeps it from showing again; the flow goes on
     * through the page's result.
     */
    suspend fun onDisclaimerButtonClick(fragment: OnboardingHardwareDisclaimerFragment) {
        if (fragment.binding.disclaimerCheckbox.isChecked) {
            fragment.viewModel.setHardwareDisclaimerSeen()
        }
        fragment.setFragmentResult(
            fragment.requireArguments().getString(OnboardingHardwareDisclaimerFragment.BUNDLE_REQUEST_KEY)!!,
            bundleOf()
        )
    }

    internal fun exitOnboarding(fragment: Fragment) {
        fragment.activity?.finish()
    }
}

/**
 * Ends the onboarding flow from its last page: the host finds no step left and completes it.
 */
suspend fun confirmEnd(fragment: Fragment) {
    (fragment.parentFragment as? IOnboardingStepRoutingManager)?.redirectToNextStep()
}
