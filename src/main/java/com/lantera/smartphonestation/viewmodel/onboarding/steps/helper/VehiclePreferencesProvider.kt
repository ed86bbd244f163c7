/*
 * Resolves VehiclePreferences from Koin when invoked, so a component can hold it in a lazy
 * property.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VehiclePreferencesProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<VehiclePreferences> {
  /**
   * A KoinScopeComponent is served from its own scope; every other component falls back to the
   * root scope, forwarding qualifier and parameters unchanged.
   */
  override operator fun invoke(): VehiclePreferences = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<VehiclePreferences>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<VehiclePreferences>(qualifier, parameters)
  }
}
