/*
 * Acts as a deferred getter for WeatherDataRepository. Calling invoke resolves the repository from
 * the stored component's scope, or from the root scope when that component has none.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.core.repository.WeatherDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class WeatherViewModelInjectWeatherDataRepository(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<WeatherDataRepository> {
  public override operator fun invoke(): WeatherDataRepository {
    // The scope is looked up again on every call, so each invoke reads the component's current
    // scope.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // Parameters, when present, are supplied to the repository's definition during this lookup.
    return scope.get(WeatherDataRepository::class, qualifier, parameters)
  }
}
