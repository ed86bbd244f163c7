/*
 * Lets a caller fetch a VehiclePreferences instance from Koin by calling a zero-argument function.
 * The qualifier and parameter definition given at construction are passed through unchanged, so
 * the lookup happens only when invoke is called.
 */
package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcEnabledDialogActionInject1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any {
        // A KoinScopeComponent resolves from its own scope; any other KoinComponent uses the root
        // scope of its Koin instance.
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(VehiclePreferences::class, qualifier, parameters)
    }
}
