/*
 * Resolves a MagicButtonRepository from Koin when invoked. The lookup picks the component's own
 * scope when it has one, and otherwise uses the root scope, applying the qualifier and parameters
 * given at construction.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AmiHomeUiPartConnectionBarModuleViewModelInjectMagicButtonRepository(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MagicButtonRepository> {
  public override operator fun invoke(): MagicButtonRepository {
    // The type check decides where the lookup happens. A scoped component sees its scope's
    // definitions, and an unscoped one sees only root-level definitions.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // Returns whatever instance the matching definition produces, which may be shared or new
    // depending on how it was declared.
    return scope.get(MagicButtonRepository::class, qualifier, parameters)
  }
}
