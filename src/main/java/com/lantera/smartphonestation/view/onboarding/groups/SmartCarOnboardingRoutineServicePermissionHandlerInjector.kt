/*
 * Resolves a RoutineServicePermissionHandler from Koin each time it is invoked, passing the
 * injecting component's qualifier and optional parameter supplier through unchanged.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SmartCarOnboardingRoutineServicePermissionHandlerInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : (() -> RoutineServicePermissionHandler) {
    /**
     * A null qualifier asks for the unqualified definition, and a null parameters lambda means no
     * parameters are handed to the definition.
     */
    override fun invoke(): RoutineServicePermissionHandler {
        // Resolve from the component's own scope if it has one, else from the root scope
        return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            RoutineServicePermissionHandler::class,
            qualifier,
            parameters
        )
    }
}
