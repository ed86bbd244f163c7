/*
 * Resolves a FavoriteAppRepository from Koin on invocation; the favorite-apps step helper uses it
 * for its lazy repository property.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.repository.FavoriteAppRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavoriteAppRepositoryProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<FavoriteAppRepository> {
  /**
   * Scope-bound injectees resolve from their own scope, others from the root scope, with the same
   * qualifier and parameters.
   */
  override operator fun invoke(): FavoriteAppRepository = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<FavoriteAppRepository>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<FavoriteAppRepository>(qualifier, parameters)
  }
}
