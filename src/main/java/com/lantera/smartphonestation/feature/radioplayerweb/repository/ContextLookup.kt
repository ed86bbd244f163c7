package com.lantera.smartphonestation.feature.radioplayerweb.repository

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [Context] from the component's own scope, or from the root scope if it has none.
 */
class ContextLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<Context> {

    /**
     * Each call picks the scope afresh and asks Koin again. Nothing is cached here, and an
     * unmatched definition throws instead of returning null.
     */
    override fun invoke(): Context =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Context::class, qualifier, parameters)
}
