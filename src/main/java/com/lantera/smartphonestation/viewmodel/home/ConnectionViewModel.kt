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

    @Suppress("UNCHECKED_CAST")
    private val pimsRepository: IPimsRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), `ConnectionViewModel$special$$inlined$inject$default$1`(this, null, null) as () -> IPimsRepository
    )

    val connectionStatusFlow: Flow<Boolean>
        get() = pimsRepository.isConnectedFlow()
}
