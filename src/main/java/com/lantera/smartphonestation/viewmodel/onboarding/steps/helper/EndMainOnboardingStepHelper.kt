package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.view.onboarding.OnboardingEndFragment
import org.koin.mp.KoinPlatformTools

/**
 * The last page of the main onboarding. Confirming it marks the main onboarding as completed.
 */
class EndMainOnboardingStepHelper : AOnboardingStepHelper(TAG) {

    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(),
        EndMainOnboardingCommonPreferencesProvider(this, null, null)
    )

    /**
     * Set by the end page when the user confirms it; saved by [saveCurrentState].
     */
    private var isConfirmed: Boolean = false

    fun setCompleted(completed: Boolean) {
        isConfirmed = completed
    }

    override fun createStepPageFragment(): Fragment = OnboardingEndFragment.newInstance()

    override suspend fun saveCurrentState() {
        if (isConfirmed) {
            onboardingCommonPreferences.setOnboardingGroupCompleted(OnboardingCommonPreferences.ONBOARDING_MAIN)
        }
    }

    override suspend fun isCompleted(): Boolean =
        onboardingCommonPreferences.isOnboardingGroupCompleted(OnboardingCommonPreferences.ONBOARDING_MAIN)

    companion object {
        const val TAG = "EndMainOnboardingStepHelper"
    }
}
