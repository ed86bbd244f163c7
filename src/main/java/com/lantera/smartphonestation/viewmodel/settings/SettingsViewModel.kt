package com.lantera.smartphonestation.viewmodel.settings

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import org.koin.core.component.inject

/**
 * The settings screen: the rows the running use case orchestrator lists.
 */
class SettingsViewModel : ViewModel(), SpsKoinComponent {

    private val orchestrator: AUseCaseOrchestrator by inject()

    /** Built once per view model from the orchestrator's factory. */
    val settingsRowList: List<ISettingsRow> by lazy { orchestrator.getSettingsRowList() }
}
