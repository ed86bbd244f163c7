package com.lantera.smartphonestation.viewmodel.settings.subsection

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import org.koin.mp.KoinPlatformTools

/**
 * The home dashboard settings: whether the home screen shows the time and the weather.
 */
class DashboardSettingsViewModel : ABaseViewModel() {

    // A lambda rather than Koin's inline inject, whose generated class the tree already holds as
    // DashboardSettingsViewModel$special$$inlined$inject$default$1.
    private val uiComponentPreferences: UiComponentPreferences by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<UiComponentPreferences>()
    }

    val timePreferences: Boolean
        get() = uiComponentPreferences.timeCondition

    fun setTimePreferences(isEnabled: Boolean) {
        uiComponentPreferences.timeCondition = isEnabled
    }

    val weatherPreferences: Boolean
        get() = uiComponentPreferences.weatherCondition

    fun setWeatherPreferences(isEnabled: Boolean) {
        uiComponentPreferences.weatherCondition = isEnabled
    }
}
