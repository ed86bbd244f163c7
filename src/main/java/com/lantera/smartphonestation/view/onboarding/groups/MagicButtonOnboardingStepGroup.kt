/*
 * Builds a one-step group. Its step opens the bridge page outside the reconnection flow and counts
 * as done from the repository's connection flow alone, so saving the step stores nothing.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import com.lantera.smartphonestation.view.onboarding.steps.MagicButtonOnboardingBridgeFragment
import kotlinx.coroutines.flow.first
import org.koin.mp.KoinPlatformTools

/**
 * The pairing of the magic button. It is done while the button is connected.
 */
class MagicButtonOnboardingStepGroup : AOnboardingStepGroup(NAME, listOf(MagicButtonPairingStepHelper()), true) {

    /**
     * isSkipConditionVerified is not overridden here, so whether the step is skipped is left to
     * AOnboardingStepHelper.
     */
    class MagicButtonPairingStepHelper : AOnboardingStepHelper(TAG) {

        /**
         * Resolved through Koin on first use.
         */
        private val magicButtonRepository: MagicButtonRepository by lazy(
            KoinPlatformTools.defaultLazyMode(),
            MagicButtonOnboardingStepGroupMagicButtonRepositoryInjector(this, null, null)
        )

        override fun createStepPageFragment(): MagicButtonOnboardingBridgeFragment =
            MagicButtonOnboardingBridgeFragment.newInstance(false)

        // The pairing is the button's own state: the page saves nothing.
        override suspend fun saveCurrentState() = Unit

        /**
         * Takes only the first value the flow gives, so a button that disconnects later makes the
         * step not completed again at the next check.
         */
        override suspend fun isCompleted(): Boolean = magicButtonRepository.isMagicButtonConnectedFlow.first()

        companion object {
            // The tag is the bridge page's class name, not this helper's.
            const val TAG = "MagicButtonOnboardingBridgeFragment"
        }
    }

    companion object {
        const val NAME = "MagicButtonOnboardingStepGroup"
    }
}
