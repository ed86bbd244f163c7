/*
 * Lets a caller fetch an NfcRepository from Koin by calling a zero-argument function, passing
 * along the stored qualifier and parameters.
 */
package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.core.repository.NfcRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcEnabledDialogActionInject2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // NfcRepository is looked up in thisInject's scope if it is org.koin.core.component.KoinScopeComponent, else via
        // getKoin().
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The untyped function is cast to ParametersDefinition. Because of type erasure this cast
        // does not check the return type, so any non-null function must return a ParametersHolder
        // or the failure shows up only when Koin calls it.
        return scope.get(NfcRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
