/*
 * Resolves a StartupRepository from Koin each time it is called, with the same lookup as
 * SmartCarStartupDisclaimerRepositoryInjector but with the scope choice held in a local value.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.repository.StartupRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class StartupDisclaimerRepositoryInjector(
    public val thisInject: KoinComponent,
    public val qualifier: Qualifier?,
    public val parameters: (() -> ParametersHolder)?,
) : (() -> StartupRepository) {
    public override fun invoke(): StartupRepository {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // A StartupRepository definition matching the qualifier must exist in the chosen scope;
        // parameters is forwarded for Koin to evaluate.
        return scope.get(StartupRepository::class, qualifier, parameters)
    }
}
