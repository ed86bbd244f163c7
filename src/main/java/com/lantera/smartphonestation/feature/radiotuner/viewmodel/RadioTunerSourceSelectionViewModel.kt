/*
 * Combines the app manager's internal and music-type external app flows into one list, recomputed
 * whenever either emits; each read of mediaAppsFlow builds a new combined flow.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.mp.KoinPlatformTools

/**
 * The media apps offered in place of the tuner.
 */
class RadioTunerSourceSelectionViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Resolved on first use rather than at construction.
     */
    private val appManager: IAppManager by lazy(KoinPlatformTools.defaultLazyMode(), RadioTunerSourceSelectionInjectAppManager(this, null, null))

    /** The SDK's web radio and library, then the phone's music apps. */
    val mediaAppsFlow: Flow<List<IApp>>
        get() = combine(
            appManager.getInternalAppsFlow(),
            appManager.getExternalAppsFlow(filterByType = ExternalApp.Type.MUSIC),
        ) { internalApps, externalApps ->
            internalApps.filter {
                // Only these two internal types pass, in the manager's order; with neither
                // present, the list holds just the external apps.
                it.type == InternalApp.PackageName.RADIO_PLAYER_WEB || it.type == InternalApp.PackageName.LIBRARY
            } + externalApps
        }
}
