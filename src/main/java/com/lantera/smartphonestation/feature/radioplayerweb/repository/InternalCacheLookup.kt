package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.core.common.InternalCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [InternalCache] from the component's own scope, or from the root scope if it has none.
 */
class InternalCacheLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<InternalCache> {

    /**
     * A scoped component never switches to the root scope here. Whether a root definition is still
     * reachable then depends on Koin's own scope linking.
     */
    override fun invoke(): InternalCache =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(InternalCache::class, qualifier, parameters)
}
