package com.lantera.smartphonestation.core.view.onboarding.interfaces

/**
 * The host of an onboarding flow's steps: the steps ask it to go on, go back or end the flow.
 */
interface IOnboardingStepRoutingManager {

    /**
     * Shows the next step, or completes the flow when no step is left.
     */
    fun redirectToNextStep(isInitialStep: Boolean = false)

    /**
     * Saves the flow's data and tells the caller that the flow ended.
     */
    suspend fun performFlowCompletion()

    /**
     * Goes back to the step of the given tag.
     */
    fun performBackToStep(stepTag: String)
}
