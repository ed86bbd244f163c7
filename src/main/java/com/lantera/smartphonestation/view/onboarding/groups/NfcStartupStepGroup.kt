/*
 * Builds a one-step group whose step opens the NFC setup page. When saved, the step records that
 * the setup has run, and that same record is what makes it completed. Unlike the disclaimer and
 * pairing groups, it passes no third argument to AOnboardingStepGroup.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.repository.NfcStartupRepository
import com.lantera.smartphonestation.view.onboarding.nfcautolaunch.NfcSetupOnboardingFragment
import org.koin.mp.KoinPlatformTools

/**
 * The setup of the launch of the SDK by the car's NFC tag, offered once, on phones with NFC.
 */
class NfcStartupStepGroup : AOnboardingStepGroup(NAME, listOf(NfcSetupStepHelper())) {

    class NfcSetupStepHelper : AOnboardingStepHelper(TAG) {

        /**
         * Both repositories are resolved through Koin on first use.
         */
        private val nfcRepository: NfcRepository by lazy(
            KoinPlatformTools.defaultLazyMode(),
            NfcStartupStepGroupNfcRepositoryInjector(this, null, null)
        )

        private val nfcStartupRepository: NfcStartupRepository by lazy(
            KoinPlatformTools.defaultLazyMode(),
            NfcStartupStepGroupNfcStartupRepositoryInjector(this, null, null)
        )

        /**
         * The page posts its result under the flow's shared request key.
         */
        override fun createStepPageFragment(): NfcSetupOnboardingFragment =
            NfcSetupOnboardingFragment.newInstance("onboarding_flow_request_key")

        override suspend fun saveCurrentState() {
            nfcStartupRepository.setNfcStartupExecuted()
        }

        override suspend fun isCompleted(): Boolean = nfcStartupRepository.isNfcStartupExecuted()

        /**
         * The step is skipped on a phone without NFC even if the setup never ran, or once it has
         * run. For example, with no NFC and no record, !false || false gives true.
         */
        override suspend fun isSkipConditionVerified(): Boolean =
            !nfcRepository.isNfcSupported || nfcStartupRepository.isNfcStartupExecuted()

        companion object {
            const val TAG = "NfcSetupOnboardingFragment"
        }
    }

    companion object {
        const val NAME = "NfcStartupStepGroup"
    }
}
