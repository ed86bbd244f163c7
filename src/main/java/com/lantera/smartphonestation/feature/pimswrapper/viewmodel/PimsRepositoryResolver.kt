/*
 * Resolves an IPimsRepository from Koin each time it is invoked, and passes through the optional
 * qualifier and parameter definition.
 */
package com.lantera.smartphonestation.feature.pimswrapper.viewmodel

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PimsRepositoryResolver(
    private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
): () -> IPimsRepository {
    override fun invoke(): IPimsRepository {
        // A scoped component looks the repository up in its own scope, and any other component
        // uses the root scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get<IPimsRepository>(qualifier, parameters)
    }
}
