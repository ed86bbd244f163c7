/*
 * Defers fetching the GlobalStartupRepository until invoke is called, then asks Koin for it. The
 * scope is the component's own scope if it has one, otherwise the root scope.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.repository.GlobalStartupRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class HomeCarImageViewModelInjectGlobalStartupRepository(
    private val `$thisInject`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GlobalStartupRepository> {
  public override operator fun invoke(): GlobalStartupRepository {
    // A component without its own scope reaches the root scope through its Koin instance's scope
    // registry.
    val scope: Scope = if(`$thisInject` is KoinScopeComponent) {
      (`$thisInject` as KoinScopeComponent).scope
    } else {
      `$thisInject`.getKoin().scopeRegistry.rootScope
    }
    // The qualifier and parameters stored at construction are passed through on every lookup.
    return scope.get(GlobalStartupRepository::class, qualifier, parameters)
  }
}
