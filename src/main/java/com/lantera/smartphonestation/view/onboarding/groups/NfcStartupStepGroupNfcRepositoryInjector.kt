/*
 * Resolves an NfcRepository from Koin on each invocation, using the stored qualifier and
 * parameters, so it works as a deferred () -> NfcRepository provider.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.repository.NfcRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcStartupStepGroupNfcRepositoryInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : () -> NfcRepository {
    override fun invoke(): NfcRepository {
        val target = koinComponent
        // Resolve from the component's own scope if it has one, else through its Koin instance.
        val scope = if (target is org.koin.core.component.KoinScopeComponent) target.scope else target.getKoin().scopeRegistry.rootScope
        // Koin throws when no definition matches; nothing is cached here, so each call repeats the
        // whole lookup.
        return scope.get(NfcRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
