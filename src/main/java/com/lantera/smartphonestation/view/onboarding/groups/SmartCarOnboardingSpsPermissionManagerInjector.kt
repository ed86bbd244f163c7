/*
 * Acts as a producer function that looks up the SpsPermissionManager in Koin whenever it is
 * called, rather than holding a reference itself.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.managers.SpsPermissionManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * No instance is cached; the three constructor values are reused unchanged on every lookup.
 */
class SmartCarOnboardingSpsPermissionManagerInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : (() -> SpsPermissionManager) {
    override fun invoke(): SpsPermissionManager {
        // Resolve from the component's own scope if it has one, else from the root scope
        return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            SpsPermissionManager::class,
            qualifier,
            parameters
        )
    }
}
