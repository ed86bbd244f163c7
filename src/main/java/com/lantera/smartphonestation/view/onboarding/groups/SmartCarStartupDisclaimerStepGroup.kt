package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup

/**
 * The disclaimer the user accepts before the SDK's first use.
 */
class SmartCarStartupDisclaimerStepGroup : AOnboardingStepGroup(NAME, listOf(DisclaimerOnboardingStepHelper()), true) {

    companion object {
        const val NAME = "SmartCarStartupDisclaimerStepGroup"
    }
}
