/*
 * Ties the disclaimer page to one flag in the startup repository. isCompleted and
 * isSkipConditionVerified both return that flag, so once saveCurrentState sets it, the step counts
 * as done and is skipped.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.repository.StartupRepository
import com.lantera.smartphonestation.view.onboarding.OnboardingHardwareDisclaimerFragment
import org.koin.mp.KoinPlatformTools

/**
 * The disclaimer page of the startup disclaimer groups. It is shown until the user has accepted
 * it once, as the startup repository records.
 */
class DisclaimerOnboardingStepHelper : AOnboardingStepHelper(TAG) {

    /**
     * Resolved through Koin on first use, not when the helper is constructed.
     */
    private val startupRepository: StartupRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        StartupDisclaimerRepositoryInjector(this, null, null)
    )

    /**
     * The page posts its result under the onboarding flow's shared request key.
     */
    override fun createStepPageFragment(): OnboardingHardwareDisclaimerFragment =
        OnboardingHardwareDisclaimerFragment.newInstance("onboarding_flow_request_key")

    override suspend fun saveCurrentState() {
        startupRepository.setDisclaimerShowed()
    }

    override suspend fun isCompleted(): Boolean = startupRepository.isDisclaimerShowed()

    override suspend fun isSkipConditionVerified(): Boolean = startupRepository.isDisclaimerShowed()

    companion object {
        const val TAG = "DisclaimerOnboardingStepHelper"
    }
}
