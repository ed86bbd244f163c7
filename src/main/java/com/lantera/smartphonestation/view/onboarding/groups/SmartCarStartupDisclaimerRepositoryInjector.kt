/*
 * Produces a StartupRepository by querying Koin on each invocation, using the component's own
 * scope when it has one.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.repository.StartupRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SmartCarStartupDisclaimerRepositoryInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : (() -> StartupRepository) {
    /**
     * The parameters lambda is forwarded rather than invoked here, so Koin, not this class,
     * decides when to evaluate it while building the definition.
     */
    override fun invoke(): StartupRepository {
        // Resolve from the component's own scope if it has one, else from the root scope
        return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            StartupRepository::class,
            qualifier,
            parameters
        )
    }
}
