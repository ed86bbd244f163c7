package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRecentCallRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

/**
 * This is a provider for SmartAudioRecentCallRepository. The qualifier and parameters are passed
 * through exactly as given, including null.
 */
internal class SmartAudioRecentCallRepositoryInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> SmartAudioRecentCallRepository {
    override fun invoke(): SmartAudioRecentCallRepository {
        // Nothing is cached, so every invoke repeats the lookup. If thisInject is a Qualifier, its own
        // scope is used. Otherwise the lookup goes through its koin.
        return (if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
            .get(SmartAudioRecentCallRepository::class, qualifier, parameters)
    }
}
