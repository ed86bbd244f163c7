package com.lantera.smartphonestation.viewmodel

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.core.view.onboarding.OnboardingMainFragment
import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

/**
 * The SDK activity's view model: which onboarding flow comes next, and whether tapping home while
 * on the home page warns the user.
 */
class MainModuleConnectorViewModel : ABaseViewModel() {

    /**
     * An onboarding flow to run: [start] shows its steps; when they are done the activity gets the
     * result [REQUEST_KEY] and asks for the next one.
     */
    class OnboardingStep(val groupTag: String) {
        fun start(activity: FragmentActivity) {
            activity.replaceFragment(OnboardingMainFragment.newInstance(REQUEST_KEY, groupTag), OnboardingMainFragment.TAG)
        }
    }

    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy(
        KoinPlatformTools.defaultLazyMode(), MainModuleConnectorViewModelInjectUseCaseOrchestrator(this, null, null)
    )
    private val vehiclePreferences: VehiclePreferences by lazy(
        KoinPlatformTools.defaultLazyMode(), MainModuleConnectorViewModelInjectVehiclePreferences(this, null, null)
    )
    private val onboardingCommonPreferences: OnboardingCommonPreferences by inject()

    /**
     * True when no onboarding flow of the vehicle is left to run.
     */
    suspend fun isOnboardingCompleted(): Boolean = getNextOnboardingGroup() == null

    /**
     * The first onboarding flow not completed yet, or null when all are. A flow whose steps are
     * all skipped counts as completed.
     */
    suspend fun getNextOnboardingStep(): OnboardingStep? = getNextOnboardingGroup()?.let { group -> OnboardingStep(group.name) }

    private suspend fun getNextOnboardingGroup(): AOnboardingStepGroup? =
        useCaseOrchestrator.onboardingStepGroupList.firstOrNull { group ->
            if (onboardingCommonPreferences.isOnboardingGroupCompleted(group.name)) return@firstOrNull false
            group.prefetchSkippedStepRemoval()
            if (group.stepHelpers.isEmpty()) {
                onboardingCommonPreferences.setOnboardingGroupCompleted(group.name)
                false
            } else {
                true
            }
        }

    /**
     * Whether tapping home while on the home page shows the warning: until the user opts out.
     */
    fun isAlreadyInHomeWarningNeeded(): Boolean = !vehiclePreferences.isAlreadyInHomeWarningFlag

    fun applyNotDisplayAlreadyInHomeWarning() {
        vehiclePreferences.isAlreadyInHomeWarningFlag = true
    }

    companion object {
        const val REQUEST_KEY = "onboarding_flow_request_key"
    }
}
