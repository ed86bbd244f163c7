/*
 * Lets a caller fetch an NfcUpdateRepository from Koin by calling a zero-argument function. A
 * KoinScopeComponent supplies its own scope, and any other component uses the root scope.
 */
package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.repository.NfcUpdateRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The parameters function must return a ParametersHolder, since the cast does not check
        // this.
        return scope.get(NfcUpdateRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
