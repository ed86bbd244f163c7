/*
 * Wraps the lookup of an ILocalPlayerHandler in a callable object. Calling it picks the injecting
 * component's scope if it is scoped, or the global root scope if not, and resolves afresh each
 * time.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocalPlayerHandlerProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ILocalPlayerHandler {
    /**
     * Whether repeated calls return one shared handler depends on how the definition is registered
     * in Koin, not on this class.
     */
    override fun invoke(): ILocalPlayerHandler = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(ILocalPlayerHandler::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(ILocalPlayerHandler::class, qualifier, parameters)
    }
}
