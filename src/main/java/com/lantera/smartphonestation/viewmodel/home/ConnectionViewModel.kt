package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import kotlinx.coroutines.flow.Flow
import org.koin.mp.KoinPlatformTools

/**
 * Whether the phone is connected to the vehicle's head unit, for the home screen's connection bar.
 */
class ConnectionViewModel : ABaseViewModel() {

    /**
     * Looked up on first use (a lambda, not Koin's inline inject, whose generated class the tree
     * already holds as ConnectionViewModel$special$$inlined$inject$default$1).
     */
    private val pimsRepository: IPimsRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<IPimsRepository>() }

    val connectionStatusFlow: Flow<Boolean>
        get() = pimsRepository.isConnectedFlow()
}
