package com.lantera.smartphonestation.core.model.onboarding

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper

/**
 * An [OnboardingStepGroup] with its arguments named key, steps and isSkippable: a group the user
 * may skip is not required.
 */
fun OnboardingStepGroup(
    steps: List<AOnboardingStepHelper>,
    key: String,
    isSkippable: Boolean,
): OnboardingStepGroup = OnboardingStepGroup(key, steps, !isSkippable)

/**
 * An [OnboardingStepGroup] with its arguments named id, canBeSkip and onboardingStepHelpers: a
 * group the user may skip is not required.
 */
fun OnboardingStepGroup(
    id: String,
    canBeSkip: Boolean,
    onboardingStepHelpers: List<AOnboardingStepHelper>,
): OnboardingStepGroup = OnboardingStepGroup(id, onboardingStepHelpers, !canBeSkip)
