package com.lantera.smartphonestation.viewmodel.onboarding

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.repository.StartupRepository
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding disclaimer page's view model: it records that the disclaimer was shown and
 * accepted today.
 */
class OnboardingDisclaimerViewModel : ABaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val startupRepository: StartupRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        `OnboardingDisclaimerViewModel$special$$inlined$inject$default$1`(this as KoinComponent, null, null) as () -> StartupRepository
    )

    fun setDisclaimerShowed() = startupRepository.setDisclaimerShowed()
}
