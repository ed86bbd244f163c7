/*
 * Returns UiComponentPreferences from Koin on each invoke rather than at construction. The scope
 * used depends on whether the given component is itself scoped.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class WeatherViewModelInjectUiComponentPreferences(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UiComponentPreferences> {
  public override operator fun invoke(): UiComponentPreferences {
    // For a KoinScopeComponent the component's own scope answers the lookup. Any other component
    // falls back to the root scope.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // When the qualifier is null, the unqualified UiComponentPreferences definition is resolved.
    return scope.get(UiComponentPreferences::class, qualifier, parameters)
  }
}
