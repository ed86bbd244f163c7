package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

/**
 * Whether the home screen shows the date and time, as the user set it.
 */
class TimeViewModel : ABaseViewModel() {

    private val uiComponentPreferences: UiComponentPreferences by inject()

    val timeEnabledFlow: Flow<Boolean>
        get() = uiComponentPreferences.timeFlow
}
