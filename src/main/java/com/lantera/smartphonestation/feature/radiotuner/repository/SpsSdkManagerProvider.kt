/*
 * Resolves an SpsSdkManager on demand as a () -> SpsSdkManager. Each call queries the component's
 * own scope for a scoped component, and the Koin root scope otherwise.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.core.managers.SpsSdkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpsSdkManagerProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SpsSdkManager {
    /**
     * No result is held between calls; each invoke repeats the Koin lookup with the same qualifier
     * and parameters.
     */
    override fun invoke(): SpsSdkManager = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope.get(SpsSdkManager::class, qualifier, parameters)
        else -> thisInject.getKoin().scopeRegistry.rootScope.get(SpsSdkManager::class, qualifier, parameters)
    }
}
