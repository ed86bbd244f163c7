package com.lantera.smartphonestation.view.onboarding

import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingDisclaimerBinding
import kotlinx.coroutines.flow.FlowCollector

/** The onboarding disclaimer's toolbar exit: leaves the SDK, as the other onboarding pages do. */
internal suspend fun exitOnboarding(fragment: OnboardingDisclaimerFragment) = ActionHandler.exitOnboarding(fragment)

/** Accepts the onboarding disclaimer: it counts as shown today, and the flow goes on through the page's result. */
internal suspend fun confirmDisclaimer(fragment: OnboardingDisclaimerFragment) {
    fragment.onboardingDisclaimerViewModel.setDisclaimerShowed()
    fragment.goNext()
}

/** Shows each new text of the disclaimer's label on its page. */
internal class LabelCollector(private val binding: SpsFragmentOnboardingDisclaimerBinding) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        binding.disclaimerText.text = value
    }
}
