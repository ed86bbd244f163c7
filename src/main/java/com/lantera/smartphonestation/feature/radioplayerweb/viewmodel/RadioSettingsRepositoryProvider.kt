/*
 * Acts as a zero-argument function that hands out a RadioPlayerRepository, resolving it through
 * Koin with the qualifier and parameters fixed at construction.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import org.koin.core.component.KoinComponent

class RadioSettingsRepositoryProvider(
    val thisInject: KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository {
    /**
     * A scope component resolves from its own scope. Any other component makes the chain yield
     * null, so the root scope is used. Each call looks the repository up again.
     */
    override fun invoke(): com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository = (thisInject as? org.koin.core.component.KoinScopeComponent)?.scope?.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)?: thisInject.getKoin().scopeRegistry.rootScope.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)
}
