package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.view.onboarding.steps.SmartAudioOnboardingPermissionStepsFragment
import kotlinx.coroutines.flow.first
import org.koin.mp.KoinPlatformTools

/**
 * The Link & Drive onboarding: the permissions and the Bluetooth connection to the car, on one page
 * of steps. It is done while the car is connected.
 */
class SmartAudioOnboardingStepGroup : AOnboardingStepGroup(NAME, listOf(SmartAudioPermissionStepsHelper()), true) {

    class SmartAudioPermissionStepsHelper : AOnboardingStepHelper(TAG) {

        private val smartAudioRepository: SmartAudioRepository by lazy(
            KoinPlatformTools.defaultLazyMode(),
            SmartAudioOnboardingStepGroupSmartAudioRepositoryInjector(this, null, null)
        )

        override fun createStepPageFragment(): SmartAudioOnboardingPermissionStepsFragment =
            SmartAudioOnboardingPermissionStepsFragment.newInstance("onboarding_flow_request_key", false)

        // The page saves nothing of its own: the permissions are the system's, the connection the car's.
        override suspend fun saveCurrentState() = Unit

        override suspend fun isCompleted(): Boolean = smartAudioRepository.isConnectedFlow().first()

        companion object {
            const val TAG = "SmartAudioOnboardingPermissionStepsFragment"
        }
    }

    companion object {
        const val NAME = "SmartAudioOnboardingStepGroup"
    }
}
