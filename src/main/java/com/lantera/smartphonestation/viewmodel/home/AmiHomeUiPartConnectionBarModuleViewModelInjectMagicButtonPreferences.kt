/*
 * Provides MagicButtonPreferences through a function object. Nothing is resolved until invoke is
 * called, and then the lookup uses the scope tied to the stored component together with the stored
 * qualifier and parameters.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.feature.magicbutton.persistence.MagicButtonPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AmiHomeUiPartConnectionBarModuleViewModelInjectMagicButtonPreferences(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MagicButtonPreferences> {
  public override operator fun invoke(): MagicButtonPreferences {
    // If the component implements KoinScopeComponent, its own scope is used. Otherwise the lookup
    // goes to the root scope of the component's Koin instance.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // Resolution failures from Koin propagate to the caller unchanged.
    return scope.get(MagicButtonPreferences::class, qualifier, parameters)
  }
}
