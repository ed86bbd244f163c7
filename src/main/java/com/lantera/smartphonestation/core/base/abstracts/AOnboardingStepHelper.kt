/*
 * Base for one onboarding step: it builds the page fragment, saves state and reports completion.
 * Skipping stays false unless a subclass overrides it.
 */
package com.lantera.smartphonestation.core.base.abstracts

import androidx.fragment.app.Fragment

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

abstract class AOnboardingStepHelper(
    val stepContentTag: String,
    val isNumberedStep: Boolean = false
) : SpsKoinComponent {

    abstract fun createStepPageFragment(): Fragment

    abstract suspend fun saveCurrentState()

    abstract suspend fun isCompleted(): Boolean?

    open suspend fun isSkipConditionVerified(): Boolean = false
}
