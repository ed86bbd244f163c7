/*
 * Supplies an IPimsRepository when invoked, acting as a () -> IPimsRepository. A scoped component
 * gets the instance from its own scope; any other component gets it from the Koin root scope
 * through its Koin instance.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class PimsRepositoryProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IPimsRepository {
    /**
     * The stored qualifier and parameters select among multiple definitions; passing null for both
     * asks Koin for the default unqualified binding.
     */
    override fun invoke(): IPimsRepository = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(IPimsRepository::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(IPimsRepository::class, qualifier, parameters)
    }
}
