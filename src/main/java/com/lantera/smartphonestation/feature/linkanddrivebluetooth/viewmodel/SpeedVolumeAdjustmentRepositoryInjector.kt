package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

/**
 * Despite the class name, this resolves SmartAudioRepository. The qualifier and parameters are
 * forwarded as given.
 */
internal class SpeedVolumeAdjustmentRepositoryInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> SmartAudioRepository {
    override fun invoke(): SmartAudioRepository {
        // The lookup is repeated on every invoke. It uses the scope of a Qualifier, and otherwise uses
        // koin.
        return (if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
            .get(SmartAudioRepository::class, qualifier, parameters)
    }
}
