package com.lantera.smartphonestation.core.model.onboarding

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper

/**
 * An onboarding step group made only of its name and steps.
 */
class OnboardingStepGroup(
    name: String,
    stepHelperClasses: List<AOnboardingStepHelper>,
    required: Boolean = false,
) : AOnboardingStepGroup(name, stepHelperClasses, required)
