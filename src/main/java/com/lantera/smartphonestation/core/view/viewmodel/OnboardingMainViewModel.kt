package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.core.view.onboarding.modelview.StepTagInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.mp.KoinPlatformTools

/**
 * The state of one onboarding flow (a step group of the vehicle's orchestrator): which step is
 * shown, which comes next, and the saving of the steps' choices at the end.
 */
class OnboardingMainViewModel : ABaseViewModel() {

    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy(
        KoinPlatformTools.defaultLazyMode(), OnboardingMainViewModelInjectDefault(this, null, null)
    )
    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(), OnboardingMainViewModelInjectDefault2(this, null, null)
    )

    private var stepGroup: AOnboardingStepGroup? = null
    private var currentStepTag: String? = null
    private var isSkipped = false

    private val _nextStepRequestFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * A step page asks here to go on to the next step; the flow's host shows it.
     */
    val nextStepRequestFlow: SharedFlow<Unit> = _nextStepRequestFlow

    private val stepHelpers: List<AOnboardingStepHelper>
        get() = stepGroup?.stepHelpers.orEmpty()

    /**
     * Loads the flow [groupTag] and works out which of its steps are skipped.
     */
    suspend fun init(groupTag: String) {
        if (stepGroup?.name == groupTag) return
        stepGroup = useCaseOrchestrator.onboardingStepGroupList.first { it.name == groupTag }
            .also { group -> group.prefetchSkippedStepRemoval() }
    }

    /**
     * The step after the one shown, which becomes the one shown; null at the end of the flow or
     * once it is skipped.
     */
    fun getNextStepHelper(): AOnboardingStepHelper? {
        if (isSkipped) return null
        val currentIndex = stepHelpers.indexOfFirst { it.stepContentTag == currentStepTag }
        return stepHelpers.getOrNull(currentIndex + 1)?.also { currentStepTag = it.stepContentTag }
    }

    fun getStepHelper(stepTag: String): AOnboardingStepHelper? =
        stepGroup?.stepHelperClasses?.firstOrNull { it.stepContentTag == stepTag }

    /**
     * The numbered steps of the flow, the one shown marked current; with [isStepHelperSkipped]
     * the skipped steps are listed too.
     */
    fun getStepTagList(isStepHelperSkipped: Boolean = false): List<StepTagInfo> =
        (if (isStepHelperSkipped) stepGroup?.stepHelperClasses.orEmpty() else stepHelpers)
            .filter { it.isNumberedStep }
            .map { StepTagInfo(stepTag = it.stepContentTag, isCurrent = it.stepContentTag == currentStepTag) }

    /**
     * Called by the step page shown (also when the user comes back to it).
     */
    fun updateCurrentStep(stepId: String) {
        currentStepTag = stepId
    }

    /**
     * Keeps the choices of the step shown and asks the host for the next step.
     */
    suspend fun goToNextStep() {
        stepHelpers.firstOrNull { it.stepContentTag == currentStepTag }?.saveCurrentState()
        _nextStepRequestFlow.emit(Unit)
    }

    suspend fun next() = goToNextStep()

    /**
     * The user skips the rest of the onboarding: the flow ends at the next redirection.
     */
    fun skipOnboarding() {
        isSkipped = true
        onboardingCommonPreferences.isOnboardingFullSkip = true
    }

    /**
     * Keeps every step's choices (unless the flow was skipped) and marks the flow completed.
     */
    suspend fun saveOnboardingData() {
        val group = stepGroup ?: return
        if (!isSkipped) {
            group.stepHelpers.forEach { it.saveCurrentState() }
        }
        onboardingCommonPreferences.setOnboardingGroupCompleted(group.name)
    }

    companion object {
        /** The tag of the step where the user picks the favorite music app. */
        const val ONBOARDING_STEP_CHOOSE_MUSIC_APPS = "MusicAppListOnboardingStepHelper"

        /** The tag of the step that connects the phone to the vehicle's Wi-Fi, in the flows that have one. */
        const val ONBOARDING_STEP_WIFI_CONNECT = "WifiConnectOnboardingStepHelper"
    }
}
