/*
 * Resolves a StartupRepository from Koin on every invocation, applying the stored qualifier and
 * parameters, so callers holding it as a plain () -> StartupRepository get the dependency at call
 * time.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.repository.StartupRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class LinkAndDriveStartupDisclaimerStepGroupStartupRepositoryInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : () -> StartupRepository {
    override fun invoke(): StartupRepository {
        val target = koinComponent
        // Resolve from the component's own scope if it has one, else through its Koin instance.
        val scope = if (target is org.koin.core.component.KoinScopeComponent) target.scope else target.getKoin().scopeRegistry.rootScope
        // Nothing is cached, so each call asks the scope again; null parameters stay null through
        // the cast.
        return scope.get(StartupRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
