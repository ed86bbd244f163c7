/*
 * Lazily resolves VehiclePreferences from Koin. Each call to invoke performs a fresh lookup for
 * the component that was passed in at construction.
 */
package com.lantera.smartphonestation.viewmodel

import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MainModuleConnectorViewModelInjectVehiclePreferences(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<VehiclePreferences> {
  public override operator fun invoke(): VehiclePreferences {
    // Choosing the scope this way lets scope-bound definitions resolve for scoped components,
    // while other components read from the root scope.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // The stored parameters, if any, are handed to the definition at lookup time.
    return scope.get(VehiclePreferences::class, qualifier, parameters)
  }
}
