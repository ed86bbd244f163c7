/*
 * Resolves an IPimsRepository from Koin on each call, so an instance can serve as a no-argument
 * producer, such as a lazy property's initializer.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SmartCarOnboardingPimsRepositoryInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : (() -> IPimsRepository) {
    /**
     * Each call does a fresh lookup; whether the same instance comes back depends on how the
     * definition is registered in that scope.
     */
    override fun invoke(): IPimsRepository {
        // Resolve from the component's own scope if it has one, else from the root scope
        return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            IPimsRepository::class,
            qualifier,
            parameters
        )
    }
}
