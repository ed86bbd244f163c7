package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.view.onboarding.steps.SmartCarOnboardingPermissionStepsFragment

/**
 * The smart car's onboarding: the permissions and the connection to the car's head unit, on one
 * page of steps. It is done once the connection step has been shown.
 */
class SmartCarOnboardingStepGroup private constructor(
    private val permissionSteps: SmartCarPermissionStepsHelper,
) : AOnboardingStepGroup(NAME, listOf(permissionSteps), true) {

    constructor() : this(SmartCarPermissionStepsHelper())

    /**
     * Set by the page of steps when its connection step is done.
     */
    var isConnectionStepShown: Boolean
        get() = permissionSteps.isConnectionStepShown
        set(value) {
            permissionSteps.isConnectionStepShown = value
        }

    class SmartCarPermissionStepsHelper : AOnboardingStepHelper(TAG) {

        var isConnectionStepShown: Boolean = false

        override fun createStepPageFragment(): SmartCarOnboardingPermissionStepsFragment =
            SmartCarOnboardingPermissionStepsFragment.newInstance("onboarding_flow_request_key")

        // The page saves nothing of its own: the permissions are the system's, the connection the head unit's.
        override suspend fun saveCurrentState() = Unit

        override suspend fun isCompleted(): Boolean = isConnectionStepShown

        companion object {
            const val TAG = "SmartCarOnboardingPermissionStepsFragment"
        }
    }

    companion object {
        const val NAME = "SmartCarOnboardingStepGroup"
    }
}
