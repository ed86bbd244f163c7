/*
 * Lets a caller fetch a GlobalStartupRepository from Koin by calling a zero-argument function. A
 * KoinScopeComponent's own scope is used, otherwise the root scope of its Koin instance.
 */
package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.repository.GlobalStartupRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject4(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any {
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The parameters are already typed as ParametersDefinition, so they go to Koin without a
        // cast.
        return scope.get(GlobalStartupRepository::class, qualifier, parameters)
    }
}
