package com.lantera.smartphonestation.core.base.abstracts

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * A group of onboarding steps shown in one flow, found by its [name].
 *
 * @property stepHelperClasses the steps of the group, in the order they are shown
 * @property required whether the flow must be completed before the SDK can be used
 */
abstract class AOnboardingStepGroup(
    val name: String,
    val stepHelperClasses: List<AOnboardingStepHelper>,
    val required: Boolean = false,
) : SpsKoinComponent {

    /**
     * The steps to show: all of them until [prefetchSkippedStepRemoval] has run, then those whose
     * skip condition did not hold.
     */
    var stepHelpers: List<AOnboardingStepHelper> = stepHelperClasses
        private set

    /**
     * Works out once, ahead of the flow, which steps are skipped.
     */
    open suspend fun prefetchSkippedStepRemoval() {
        stepHelpers = stepHelperClasses.filterNot { it.isSkipConditionVerified() }
    }
}
