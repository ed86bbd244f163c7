package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.view.onboarding.OnboardingStartFragment
import org.koin.mp.KoinPlatformTools

/**
 * The first page of the main onboarding. It is done once the main onboarding has been completed.
 */
class StartMainOnboardingStepHelper : AOnboardingStepHelper(TAG) {

    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(),
    ) { StartMainOnboardingPreferencesProvider(this, null, null).invoke() as OnboardingCommonPreferences }

    override fun createStepPageFragment(): OnboardingStartFragment = OnboardingStartFragment.newInstance()

    // The start page holds no choice of its own: the skip it offers is saved by the onboarding view model.
    override suspend fun saveCurrentState() = Unit

    override suspend fun isCompleted(): Boolean =
        onboardingCommonPreferences.isOnboardingGroupCompleted(OnboardingCommonPreferences.ONBOARDING_MAIN)

    companion object {
        const val TAG = "StartMainOnboardingStepHelper"
    }
}
