/*
 * Supplies an AUseCaseOrchestrator as a zero-argument function and defers the Koin lookup until
 * invoke runs. Construction only stores the requesting component, qualifier and parameters.
 */
package com.lantera.smartphonestation.viewmodel

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MainModuleConnectorViewModelInjectUseCaseOrchestrator(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AUseCaseOrchestrator> {
  public override operator fun invoke(): AUseCaseOrchestrator {
    // A component that carries its own Koin scope resolves from that scope. Any other component
    // falls back to its Koin instance's root scope.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // A null qualifier selects the unqualified definition for the type.
    return scope.get(AUseCaseOrchestrator::class, qualifier, parameters)
  }
}
