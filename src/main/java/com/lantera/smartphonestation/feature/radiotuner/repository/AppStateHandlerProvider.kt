/*
 * Supplies an AppStateHandler on demand as a plain function object. Each invoke call looks it up
 * again, using the component's own scope when it has one and otherwise the Koin root scope.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.handlers.AppStateHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppStateHandlerProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppStateHandler {
    /**
     * The qualifier and parameters captured at construction are passed unchanged to every lookup,
     * and nothing is cached between calls.
     */
    override fun invoke(): AppStateHandler = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(AppStateHandler::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(AppStateHandler::class, qualifier, parameters)
    }
}
