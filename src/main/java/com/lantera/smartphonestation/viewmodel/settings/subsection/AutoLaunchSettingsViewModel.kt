package com.lantera.smartphonestation.viewmodel.settings.subsection

import com.lantera.smartphonestation.core.base.persistence.GenericSettingsPreferences
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import org.koin.mp.KoinPlatformTools

/**
 * The auto-launch setting: whether the SDK opens by itself, and whether the system lets it start
 * from the background.
 */
class AutoLaunchSettingsViewModel : ABaseViewModel() {

    // Lambdas rather than Koin's inline inject, whose generated classes the tree already holds as
    // AutoLaunchSettingsViewModel$special$$inlined$inject$default$1 and $2.
    private val genericSettingsPreferences: GenericSettingsPreferences by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<GenericSettingsPreferences>()
    }
    private val routineServicePermissionHandler: RoutineServicePermissionHandler by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<RoutineServicePermissionHandler>()
    }

    fun isAutoLaunchEnabled(): Boolean = genericSettingsPreferences.isAutoLaunchEnabled()

    fun setAutoLaunchEnabled(enabled: Boolean) = genericSettingsPreferences.setAutoLaunchEnabled(enabled)

    fun isRedirectionPermissionGranted(): Boolean = routineServicePermissionHandler.isRedirectionPermissionGranted()
}
