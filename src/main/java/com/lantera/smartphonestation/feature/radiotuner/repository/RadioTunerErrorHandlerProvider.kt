/*
 * Provides a RadioTunerErrorHandler as a function value. On each call it chooses the component's
 * scope when the component implements KoinScopeComponent, and otherwise the root scope of the
 * component's Koin, then resolves the type there.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RadioTunerErrorHandlerProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RadioTunerErrorHandler {
    /**
     * If the scoped branch is taken but that scope is already closed, the lookup fails instead of
     * falling back to the root scope.
     */
    override fun invoke(): RadioTunerErrorHandler = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(RadioTunerErrorHandler::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(RadioTunerErrorHandler::class, qualifier, parameters)
    }
}
