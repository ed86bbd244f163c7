package com.lantera.smartphonestation.viewmodel.onboarding

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.mp.KoinPlatformTools

/**
 * The hardware disclaimer page's view model: it records that the user asked not to see it again.
 */
class OnboardingHardwareDisclaimerViewModel : ABaseViewModel() {

    // A lambda rather than Koin's inline inject, whose generated class the tree already holds as
    // OnboardingHardwareDisclaimerViewModel$special$$inlined$inject$default$1.
    private val vehiclePreferences: VehiclePreferences by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<VehiclePreferences>() }

    fun setHardwareDisclaimerSeen() = vehiclePreferences.setHardwareDisclaimerSeen()
}
