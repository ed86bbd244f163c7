/*
 * Lets a caller fetch a DriveRepository from Koin by calling a zero-argument function. A
 * KoinScopeComponent's own scope is used, otherwise the root scope.
 */
package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.core.repository.DriveRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The cast does not check the return type, so the parameters function must produce a
        // ParametersHolder.
        return scope.get(DriveRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
