/*
 * Resolves a RoutineServicePermissionHandler from Koin each time it is invoked, so the handler is
 * fetched at call time rather than when this object is built.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class MagicButtonOnboardingStepGroupRoutineServicePermissionHandlerInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : () -> RoutineServicePermissionHandler {
    override fun invoke(): RoutineServicePermissionHandler {
        val target = koinComponent
        // Resolve from the component's own scope if it has one, else through its Koin instance.
        val scope = if (target is org.koin.core.component.KoinScopeComponent) target.scope else target.getKoin().scopeRegistry.rootScope
        // Parameters are already Koin's own definition type and go through unchanged; a null
        // qualifier selects the unqualified binding.
        return scope.get(RoutineServicePermissionHandler::class, qualifier, parameters)
    }
}
