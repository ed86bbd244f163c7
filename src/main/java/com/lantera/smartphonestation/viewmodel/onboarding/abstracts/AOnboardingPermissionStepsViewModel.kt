package com.lantera.smartphonestation.viewmodel.onboarding.abstracts

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import kotlinx.coroutines.flow.Flow

/**
 * View model of a permission steps screen: a subclass builds the steps from the permissions and
 * connections it follows.
 */
abstract class AOnboardingPermissionStepsViewModel : ViewModel(), SpsKoinComponent {

    /**
     * The steps, updated each time a permission or connection they show changes.
     */
    abstract fun getStepListFlow(): Flow<List<PermissionStepItemModelView>>

    /**
     * Built once, on first use, so the subclass's dependencies are ready.
     */
    @get:JvmName("stepListFlowOnce")
    val stepListFlow: Flow<List<PermissionStepItemModelView>> by lazy { getStepListFlow() }

    /**
     * The screen may go on once every step is completed.
     */
    open fun isNextStepAvailable(stepList: List<PermissionStepItemModelView>): Boolean =
        stepList.all { it.isCompleted }

    /**
     * Whether the screen offers to skip its steps; a subclass whose steps may be skipped says so.
     */
    open fun isSkipButtonEnabled(): Boolean = false
}
