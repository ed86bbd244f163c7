package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioTrustedDevicesRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

/**
 * This is a provider for SmartAudioTrustedDevicesRepository. The qualifier and parameters are
 * forwarded unchanged, including null.
 */
internal class SmartAudioTrustedDevicesRepositoryInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> SmartAudioTrustedDevicesRepository {
    override fun invoke(): SmartAudioTrustedDevicesRepository {
        // Each invoke looks up again. The scope of a Qualifier takes precedence, and any other KoinComponent falls
        // back to its koin.
        return (if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
            .get(SmartAudioTrustedDevicesRepository::class, qualifier, parameters)
    }
}
