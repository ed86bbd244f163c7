/*
 * Supplies an IRadioTunerRepository lazily through a function call. Each call resolves from the
 * caller's scope when it is a KoinScopeComponent, and otherwise from the root scope.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IRadioTunerRepositoryProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IRadioTunerRepository {
    /**
     * Resolution happens at call time, not at construction, so a missing definition only fails
     * when invoke runs.
     */
    override fun invoke(): IRadioTunerRepository = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(IRadioTunerRepository::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(IRadioTunerRepository::class, qualifier, parameters)
    }
}
