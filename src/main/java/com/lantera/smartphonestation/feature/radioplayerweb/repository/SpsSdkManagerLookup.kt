package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.core.managers.SpsSdkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [SpsSdkManager] from the component's own scope, or from the root scope if it has none.
 */
class SpsSdkManagerLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<SpsSdkManager> {

    /**
     * Because it implements Function0, an instance fits wherever a () -> SpsSdkManager is
     * expected, such as a lazy initializer, deferring resolution until first use.
     */
    override fun invoke(): SpsSdkManager =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(SpsSdkManager::class, qualifier, parameters)
}
